/*
 * Turns payment method assets into the label, optional icon and color a view needs, given a
 * Context. OnDeviceResources resolves Android resource ids. LuxePaymentMethodAssets works from
 * icon bytes already in memory and a packed color int.
 */
package com.s.kp

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.s.kn.ViewExtensions
import com.sdk.paymentmethod.PaymentMethodStrings
import okio.ByteString

internal interface PaymentAssets {
    fun resolveLabel(context: Context): String
    fun resolveIcon(context: Context): Icon?
    fun resolveColor(context: Context): ColorStateList

    data class OnDeviceResources(
        private val label: PaymentMethodStrings.PaymentMethodLabel,
        @DrawableRes private val iconRes: Int?,
        @ColorRes private val colorRes: Int,
    ) : PaymentAssets {

        override fun resolveLabel(context: Context): String = label.resolve(context)

        /**
         * A null iconRes yields no icon rather than a lookup.
         */
        override fun resolveIcon(
            context: Context,
        ): Icon? = iconRes?.let { ViewExtensions.toIcon(context, it) }

        override fun resolveColor(context: Context): ColorStateList =
            context.getColorStateList(colorRes)
    }

    data class LuxePaymentMethodAssets(
        private val label: PaymentMethodStrings.LuxePaymentMethodLabel,
        private val icon: ByteString?,
        @ColorInt private val colorInt: Int,
    ) : PaymentAssets {
        override fun resolveLabel(context: Context) = label.resolve(context)
        override fun resolveIcon(context: Context): Icon? {
            // Without icon bytes, no icon is returned.
            icon ?: return null
            val bytes = icon.toByteArray()
            // The whole array, from offset 0 to its full length, is handed to the platform as
            // image data.
            return Icon.createWithData(bytes, 0, bytes.size)
        }

        /**
         * A single-color list gives the same color in every state.
         */
        override fun resolveColor(context: Context): ColorStateList =
            ColorStateList.valueOf(colorInt)
    }
}
