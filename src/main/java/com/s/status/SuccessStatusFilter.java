/*
 * Accepts a byte array when StatusWord.SUCCESS matches it, which serves as a status-word check.
 */
package com.s.status;

import com.s.dt.Validator;
import com.s.emv.StatusWord;

public final class SuccessStatusFilter implements Validator<byte[]> {
    @Override
    public final boolean isValid(byte[] bytes) {
        return StatusWord.SUCCESS.matches(bytes);
    }
}
