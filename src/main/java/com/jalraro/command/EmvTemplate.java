package com.jalraro.command;

import com.jalraro.data.ByteData;
import com.jalraro.data.Bytes;
import com.jalraro.data.DataValue;
import com.jalraro.tags.TagSet;
import com.jalraro.validation.ValidatorChain;
import com.s.hm.LengthRangeValidator;
import com.s.hm.ParentTemplateValidator;
import com.s.hm.Validator;

import java.util.Collections;

/**
 * A tag node with its value bytes, as the com.s.hm value validators check it; the base of the
 * per-tag classes.
 */
public class EmvTemplate extends CommandNode {

    protected ByteData deviceState;

    public EmvTemplate(CommandInfo info, ByteData data) {
        this(info, data, null);
    }

    public EmvTemplate(CommandInfo info, ByteData data, CommandNode parent) {
        super(info, DataValue.of(data), parent);
        deviceState = (ByteData) this.data;
    }

    /** A tag outside the dictionary, known by number and name only. */
    public EmvTemplate(int tag, String name, ByteData data, EmvTemplate parent) {
        this(new CommandInfo(tag, name, null, Collections.emptyList(), CommandInfo.Category.UNKNOWN,
                Collections.singletonList(CommandInfo.Scope.UNKNOWN)), data, parent);
    }

    /**
     * Checks the value against the length its format allows and against the templates the tag may
     * sit in (plus the given rules), unless it is one of the kernel's own data objects (see
     * {@link TagSet}) and comes from the terminal.
     */
    protected void check(CommandInfo info, Validator rules) {
        if (!TagSet.contains(Bytes.fromInt(info.tag()).toByteArray()) || info.source() == CommandInfo.Origin.CARD) {
            new ValidatorChain().add(new LengthRangeValidator(info.lengthRange()))
                    .add(new ParentTemplateValidator(info.parentTemplate())).add(rules).validate(this);
        }
    }

    @Override
    public ByteData getData() {
        return deviceState;
    }

    @Override
    public ByteData getValue() {
        return deviceState;
    }

    public String getName() {
        return name();
    }

    public CommandNode getParent() {
        return parent();
    }
}
