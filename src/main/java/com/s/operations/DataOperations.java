/*
 * Declares four reader operations that take raw byte arrays. One returns bytes, two return a
 * boolean and one returns a ParseResult, and each can fail with ReaderException.
 */
package com.s.operations;

import com.s.exceptions.ReaderException;
import com.s.model.ParseResult;

public abstract interface DataOperations
{
  public abstract byte[] process(byte[] dataAuth, byte[] ipn, byte[] odaData)
    throws ReaderException;
  
  public abstract boolean check(byte[] track2, byte[] arc, byte[] div)
    throws ReaderException;
  
  public abstract boolean verify(byte[] apduData, byte[] odaData)
    throws ReaderException;
  
  public abstract ParseResult parse(byte[] odaData, byte[] ipn)
    throws ReaderException;
}
