package com.unionpay.kernel.kernel;

/**
 * Cardholder verification data of a result; the kernel sets none yet.
 */
public class CVMData {
}
