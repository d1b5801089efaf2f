package com.s.idempotency;

/**
 * Cache shared by the digest provider and its idempotency client.
 */
public final class DefaultIdempotencyCache {
}
