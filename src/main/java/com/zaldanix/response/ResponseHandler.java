package com.zaldanix.response;

/**
 * Turns the data a flow received into its answer.
 */
public interface ResponseHandler {

    byte[] handle(byte[] data);
}
