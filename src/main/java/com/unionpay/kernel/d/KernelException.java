package com.unionpay.kernel.d;

import com.unionpay.kernel.c.OooO0OO;

/**
 * A kernel error carrying its error code; performTransaction reports that code.
 */
public class KernelException extends Exception {

    public final OooO0OO errorCode;

    public KernelException(OooO0OO errorCode) {
        super(errorCode.message);
        this.errorCode = errorCode;
    }
}
