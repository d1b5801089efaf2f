/*
 * Passes the Bluetooth and USB auto-reconnect configs it is invoked with straight to the adapter's
 * setReconnectParams, so a function-typed caller can update reconnect settings.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.proto.terminal.terminal.pub.message.config.BluetoothAutoReconnectConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.UsbAutoReconnectConfigPb
import com.stripe.stripeterminal.internal.common.Adapter

internal class ActivateReaderReconnectParamsCallback(
    private val adapter: Adapter,
) : (BluetoothAutoReconnectConfigPb?, UsbAutoReconnectConfigPb?) -> Unit {
    /**
     * Either config may be null, and both are forwarded unchanged.
     */
    override fun invoke(bluetoothAutoReconnectConfig: BluetoothAutoReconnectConfigPb?, usbAutoReconnectConfig: UsbAutoReconnectConfigPb?) {
        adapter.setReconnectParams(bluetoothAutoReconnectConfig, usbAutoReconnectConfig)
    }
}
