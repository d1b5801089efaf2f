/*
 * Marker interface with no methods; PayloadRecorder keeps a list of them.
 */
package com.s.json;

public interface Payload {
}
