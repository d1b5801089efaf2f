package com.jalraro.callback;

/** Something to run when a check calls for it. */
public interface Callback {
    void apply();
}
