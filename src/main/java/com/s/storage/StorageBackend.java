package com.s.storage;

/**
 * Storage shared by the storage service and worker.
 */
public final class StorageBackend {
}
