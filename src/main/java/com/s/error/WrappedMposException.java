/*
 * Passes a possibly null exception straight to the MposException constructor and adds no state of
 * its own.
 */
package com.s.error;

import com.talrolio.mpos.sdk.core.exception.MposException;

import org.jetbrains.annotations.Nullable;

public final class WrappedMposException extends MposException {

    public WrappedMposException(@Nullable Exception exception) {
        super(exception);
    }

}
