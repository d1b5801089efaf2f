package com.unionpay.kernel.d;

import com.unionpay.kernel.c.OooO0OO;

/**
 * A tag that TlvCodec cannot read.
 */
public class OooOO0 extends OooO00o {

    public OooOO0(OooO0OO errorCode) {
        super(errorCode);
    }
}
