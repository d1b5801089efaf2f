package com.s.records;

/**
 * Records shared by the record service and worker.
 */
public final class RecordStore {
}
