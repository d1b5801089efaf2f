package com.unionpay.kernel.d;

/**
 * Card exchange error (no or short response).
 */
public class OooO0OO extends KernelException {

    public OooO0OO(com.unionpay.kernel.c.OooO0OO errorCode) {
        super(errorCode);
    }
}
