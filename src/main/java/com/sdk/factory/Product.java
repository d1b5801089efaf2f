package com.sdk.factory;

/** What a ProductFactory creates. */
public interface Product {
}
