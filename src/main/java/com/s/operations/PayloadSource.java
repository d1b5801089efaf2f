/*
 * Supplies a byte payload on demand, or fails with ReaderException.
 */
package com.s.operations;

import com.s.exceptions.ReaderException;

public abstract interface PayloadSource
{
  public abstract byte[] buildPayload()
    throws ReaderException;
}
