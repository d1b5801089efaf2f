package com.unionpay.kernel.d;

import com.unionpay.kernel.c.OooO0OO;

/**
 * TLV parsing error; TlvCodec.deserialize passes these on with their own code.
 */
public class OooO00o extends KernelException {

    public OooO00o(OooO0OO errorCode) {
        super(errorCode);
    }
}
