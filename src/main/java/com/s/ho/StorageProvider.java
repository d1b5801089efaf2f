/*
 * Supplies a directory File and a StorageTransport, both declared non-null.
 */
package com.s.ho;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface StorageProvider {

    @NotNull
    File directory();

    @NotNull
    StorageTransport transport();

}
