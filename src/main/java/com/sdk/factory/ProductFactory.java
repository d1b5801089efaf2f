/*
 * Returns a non-null Product from its single no-argument create method.
 */
package com.sdk.factory;

import org.jetbrains.annotations.NotNull;

public interface ProductFactory {
    @NotNull
    Product create();
}
