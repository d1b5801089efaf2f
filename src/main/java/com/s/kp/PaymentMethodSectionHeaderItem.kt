/*
 * A list entry holding the text of a payment method section heading.
 */
package com.s.kp

import com.sdk.paymentmethod.PaymentMethodStrings

internal data class PaymentMethodSectionHeaderItem(
    val text: PaymentMethodStrings.PaymentMethodSectionLabel,
) : PaymentMethodListItem
