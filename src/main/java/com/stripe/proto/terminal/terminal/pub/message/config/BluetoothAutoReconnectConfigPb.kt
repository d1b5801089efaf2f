package com.stripe.proto.terminal.terminal.pub.message.config

/**
 * Bluetooth auto-reconnect settings of a reader. Proto model: handed on whole to the adapter.
 */
class BluetoothAutoReconnectConfigPb
