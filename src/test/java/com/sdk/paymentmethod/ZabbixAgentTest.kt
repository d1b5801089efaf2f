/*
 * Builds one payment method resource of each form and checks that calling hashCode on either one
 * throws. One is an asset pack with a literal label and a blue color, and the other is on-device
 * resources with a numbered label.
 */
package com.sdk.paymentmethod

import android.graphics.Color
import com.stripe.stripeterminal.external.models.PaymentMethodType
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZabbixAgentTest {

    @Test
    fun hashStopsAtTheHiddenMemberOfThePaymentMethodType() {
        val pack = ZabbixAgent.LuxePaymentMethodAssetPack(
            PaymentMethodType.AFFIRM, PaymentMethodStrings.LuxePaymentMethodLabel("Affirm"), null, null, Color.BLUE,
        )
        val onDevice = ZabbixAgent.OnDeviceResources(
            PaymentMethodType.CARD_PRESENT, PaymentMethodStrings.PaymentMethodLabel(1), null, null, null,
        )

        // The method's name is a blanked literal, and the other form's cipher table is empty.
        assertThrows(NoSuchMethodException::class.java) { pack.hashCode() }
        // Each form fails with its own exception type, so the test pins down which failure each
        // path reaches.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { onDevice.hashCode() }
    }
}
