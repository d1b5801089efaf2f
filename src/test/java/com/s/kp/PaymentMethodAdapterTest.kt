/*
 * Shows three items in a RecyclerView through PaymentMethodAdapter: a card method, a section
 * header and a wallet method. It checks the label each row displays and which clicks reach the
 * chosen callback. Labels come either from a string resource or from plain text, depending on the
 * item's resource type.
 */
package com.s.kp

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.s.ks.PaymentMethodItemBinding
import com.s.ks.PaymentMethodsBinding
import com.s.ks.SectionHeaderBinding
import com.sdk.paymentmethod.PaymentMethodStrings
import com.sdk.paymentmethod.ZabbixAgent
import com.stripe.cots.R
import com.stripe.stripeterminal.external.models.PaymentMethodType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMethodAdapterTest {

    @Test
    fun listShowsPaymentMethodsAndReportsTheChosenOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = PaymentMethodsBinding.bind(LayoutInflater.from(activity).inflate(R.layout.payment_methods, null))
        activity.setContentView(screen.root)
        val chosen = mutableListOf<PaymentMethodType>()
        // Without a layout manager the RecyclerView lays out no rows, and childCount would be 0.
        screen.listPaymentMethods.layoutManager = LinearLayoutManager(activity)
        screen.listPaymentMethods.adapter = PaymentMethodAdapter(
            listOf(
                PaymentMethodItem(
                    ZabbixAgent.OnDeviceResources(
                        PaymentMethodType.CARD_PRESENT, PaymentMethodStrings.PaymentMethodLabel(R.string.payment_method_card),
                        null, R.drawable.ic_payment_method, null,
                    )
                ),
                PaymentMethodSectionHeaderItem(PaymentMethodStrings.PaymentMethodSectionLabel(R.string.payment_methods_section)),
                PaymentMethodItem(
                    ZabbixAgent.LuxePaymentMethodAssetPack(
                        PaymentMethodType.WECHAT_PAY, PaymentMethodStrings.LuxePaymentMethodLabel("WeChat Pay"),
                        null, null, Color.GREEN,
                    )
                ),
            )
        ) { chosen += it }
        // Running the queued main-looper work performs the layout, so the rows exist before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = screen.listPaymentMethods
        // There is one row each for the two methods and the header, in list order.
        assertEquals(3, rows.childCount)
        // The card label is resolved from R.string.payment_method_card.
        assertEquals("Card", PaymentMethodItemBinding.bind(rows.getChildAt(0)).headerPaymentMethodName.text.toString())
        assertEquals("Other ways to pay", SectionHeaderBinding.bind(rows.getChildAt(1)).headerContent.text.toString())
        assertEquals("WeChat Pay", PaymentMethodItemBinding.bind(rows.getChildAt(2)).headerPaymentMethodName.text.toString())

        rows.getChildAt(2).performClick()
        // The header row's click reaches no callback, so only the WeChat Pay row adds to chosen.
        rows.getChildAt(1).performClick()
        assertEquals(listOf(PaymentMethodType.WECHAT_PAY), chosen)
    }
}
