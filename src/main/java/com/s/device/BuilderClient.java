package com.s.device;

/**
 * Client of the builder service.
 */
public interface BuilderClient {
}
