/*
 * Describes a payment method's display data in one of two forms. One is an asset pack with a name,
 * an optional description, icon bytes and a color int. The other is a set of Android resource ids.
 * Both forms expose a label as a StringResource.
 */
package com.s.kp

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.s.kn.StringResource
import com.sdk.paymentmethod.PaymentMethodStrings
import okio.ByteString

internal sealed interface PaymentMethodResources {
    val label: StringResource

    data class LuxePaymentMethodAssetPack(
        val name: String,
        val description: String?,
        val icon: ByteString,
        @ColorInt val color: Int,
    ) : PaymentMethodResources {
        /**
         * Built anew on each read by wrapping the name in a pay-with message.
         */
        override val label: StringResource
            get() = PaymentMethodStrings.LuxePayWithMessage(name)
    }

    data class OnDeviceResources(
        val nameRes: Int,
        val descriptionRes: Int?,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int,
    ) : PaymentMethodResources {
        /**
         * The label wraps only the name resource id.
         */
        override val label: StringResource
            get() = PaymentMethodStrings.PaymentMethodLabel(nameRes)
    }
}
