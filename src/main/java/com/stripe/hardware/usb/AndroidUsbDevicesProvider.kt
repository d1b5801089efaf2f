/*
 * Adapts a UsbManager to UsbDevicesProvider, returning the values of deviceList with null entries
 * dropped.
 */
package com.stripe.hardware.usb

import android.hardware.usb.UsbManager

val UsbManager.devicesProvider: UsbDevicesProvider
    get() = UsbDevicesProvider {
        return@UsbDevicesProvider this.deviceList.values.filterNotNull()
    }
