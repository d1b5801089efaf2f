package com.stripe.stripeterminal.internal.common

import com.stripe.proto.terminal.terminal.pub.message.config.BluetoothAutoReconnectConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.UsbAutoReconnectConfigPb

/**
 * A reader adapter; activation hands it the reconnect settings of the reader.
 */
internal interface Adapter {
    fun setReconnectParams(
        bluetoothAutoReconnectConfig: BluetoothAutoReconnectConfigPb?,
        usbAutoReconnectConfig: UsbAutoReconnectConfigPb?,
    )
}
