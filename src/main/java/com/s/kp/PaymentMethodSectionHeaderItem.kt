package com.s.kp

/**
 * A non-clickable title row that splits the payment method list into sections.
 */
internal data class PaymentMethodSectionHeaderItem(
    val text: PaymentLabel.SectionTitle,
) : PaymentMethodListItem
