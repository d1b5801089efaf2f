package com.unionpay.kernel.d;

import com.unionpay.kernel.c.OooO0OO;

/**
 * Input value not in numeric format.
 */
public class OooO0o extends KernelException {

    public OooO0o(OooO0OO errorCode) {
        super(errorCode);
    }
}
