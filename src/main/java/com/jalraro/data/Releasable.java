package com.jalraro.data;

/** Something holding card data that can be wiped once it is no longer needed. */
public interface Releasable {
    void release();
}
