/*
 * Joins answer parsing and error building into one factory type.
 */
package com.s.v;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

public interface ResponseFactory<T, E extends ApduError> extends ResponseParser<T>, ErrorFactory<E> { }
