package com.stripe.proto.terminal.terminal.pub.message.config

/**
 * USB auto-reconnect settings of a reader. Proto model: handed on whole to the adapter.
 */
class UsbAutoReconnectConfigPb
