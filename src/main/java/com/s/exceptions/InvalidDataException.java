package com.s.exceptions;

/**
 * Data that fails a format or range rule, such as a BCD date that is not a calendar date.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(final String message) {
        super(message);
    }
}
