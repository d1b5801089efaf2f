package com.s.kp

import com.sdk.paymentmethod.ZabbixAgent

/**
 * A row of the payment method list: a section title or a payment method.
 */
internal sealed interface PaymentMethodListItem

/**
 * A payment method row, shown from the method's display (name, description, icon, colour).
 */
internal class PaymentMethodItem(
    val display: ZabbixAgent,
) : PaymentMethodListItem {
    val paymentMethodType get() = display.paymentMethodType
}
