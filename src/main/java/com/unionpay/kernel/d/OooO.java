/*
 * Adds no behaviour; its constructor hands the error code up unchanged.
 */
package com.unionpay.kernel.d;

import com.unionpay.kernel.c.OooO0OO;

/**
 * Malformed TLV data.
 */
public class OooO extends OooO00o {

    public OooO(OooO0OO errorCode) {
        super(errorCode);
    }
}
