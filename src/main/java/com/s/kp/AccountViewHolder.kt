/*
 * Fills one payment method row from the item's display data, resolving the texts, icon and colour
 * against the row's context.
 */
package com.s.kp

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.s.ks.PaymentMethodItemBinding

/**
 * Holds a payment method row: name, optional description, and the icon on the method's colour.
 */
internal class AccountViewHolder(
    private val binding: PaymentMethodItemBinding,
) : PaymentMethodViewHolder(binding.root) {
    fun bind(item: PaymentMethodItem) {
        val context = itemView.context
        val display = item.display
        binding.headerPaymentMethodName.text = display.name.resolve(context)
        val description = display.description?.resolve(context)
        binding.bodyPaymentMethodDescription.text = description
        // The description collapses when it is null or empty, so a row without one takes no space.
        binding.bodyPaymentMethodDescription.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.imagePaymentMethod.setImageIcon(display.icon(context))
        // With no colour the background becomes null, which clears any background an earlier bind
        // set.
        binding.containerImage.background = display.colorStateList(context)?.let { colors ->
            GradientDrawable().apply {
                // Converts 8dp to pixels; on a screen of density 2.0 the radius is 16px.
                cornerRadius = 8 * context.resources.displayMetrics.density
                color = colors
            }
        }
    }
}
