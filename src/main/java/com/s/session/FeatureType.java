package com.s.session;

/** A card feature whose support the session can be asked about. */
public interface FeatureType {
}
