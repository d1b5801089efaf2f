/*
 * Checks that a surcharge consent model keeps its notice text out of toString while still
 * comparing equal to an identical model. It also checks that the USB devices provider lists the
 * devices attached to the system USB manager.
 */
package com.stripe.hardware

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.stripe.currency.Amount
import com.stripe.hardware.surchargeconsent.SurchargeConsentModel
import com.stripe.hardware.usb.devicesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ReaderModelsTest {
    @Test
    fun surchargeNoticeStaysOutOfLogs() {
        val model = SurchargeConsentModel(Amount(1000, "usd"), Amount(30, "usd"), "A 3% surcharge applies")
        // The notice text is absent from toString, yet two models built from the same values are
        // still equal.
        assertFalse(model.toString().contains("surcharge applies"))
        assertEquals(model, SurchargeConsentModel(Amount(1000, "usd"), Amount(30, "usd"), "A 3% surcharge applies"))
    }

    @Test
    fun usbProviderListsTheAttachedDevices() {
        val usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)!!
        val reader = Shadow.newInstanceOf(UsbDevice::class.java)
        // The device is created without a constructor call, so its name is set by reflection on
        // the field that deviceName reads.
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002")
        // Registers the device as attached; the true grants permission for it in Robolectric's
        // UsbManager shadow.
        shadowOf(usbManager).addOrUpdateUsbDevice(reader, true)
        assertEquals(listOf("/dev/bus/usb/001/002"), usbManager.devicesProvider.getDevices().map { it.deviceName })
    }
}
