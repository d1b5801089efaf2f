package com.s.hq;

/**
 * Marker type; declares no methods.
 */
public interface TaskCache {
}
