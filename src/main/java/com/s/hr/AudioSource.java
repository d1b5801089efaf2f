/*
 * Marker interface with no methods; implementations only declare the type.
 */
package com.s.hr;

public interface AudioSource {
}
