/*
 * Rejects a template whose parent's tag is not in the allowed list; templates with no parent
 * always pass.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

import java.util.List;

public class ParentTemplateValidator implements Validator {

    private final List<Integer> allowedTags;

    public ParentTemplateValidator(List<Integer> allowedTags) {
        this.allowedTags = allowedTags;
    }

    @Override
    public void validate(EmvTemplate data) {
        if (data.getParent() != null
                && !allowedTags.contains(data.getParent().getTag())) {
            throw new IllegalArgumentException("Incorrect Enclosing Parent Template");
        }
    }
}
