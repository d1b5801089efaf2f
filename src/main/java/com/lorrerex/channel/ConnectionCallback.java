/*
 * Called by awaitConnection when the connector reports an established connection.
 */
package com.lorrerex.channel;

public interface ConnectionCallback { void onConnected(); }
