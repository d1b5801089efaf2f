package com.unionpay.kernel.kernel;

/**
 * Outcome of a second-scheme kernel transaction.
 */
public enum Outcome {
    ABORTED,
    TRYNEXT,
    TRYAGAIN
}
