package com.s.gx;

/**
 * A product under the name shown to the user, in the context it was named in.
 */
public final class UserFacingProduct {
    private final ProductContext context;
    private final String name;

    public UserFacingProduct(ProductContext context, String name) {
        this.context = context;
        this.name = name;
    }
}
