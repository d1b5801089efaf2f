package com.s.gx;

/**
 * The context that user-facing products are named in; one for the process.
 */
public final class ProductContext {
    private static final ProductContext CURRENT = new ProductContext();

    private ProductContext() {
    }

    public static ProductContext current() {
        return CURRENT;
    }
}
