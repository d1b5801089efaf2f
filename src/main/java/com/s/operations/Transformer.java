/*
 * Turns a challenge into response bytes, or fails with ReaderException.
 */
package com.s.operations;

import com.s.exceptions.ReaderException;

public abstract interface Transformer
{
  public abstract byte[] transform(byte[] challenge, int length)
    throws ReaderException;
}
