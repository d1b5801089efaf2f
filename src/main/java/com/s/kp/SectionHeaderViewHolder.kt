/*
 * Shows a section title row, resolving the item's text against the row view's context.
 */
package com.s.kp

import com.s.ks.SectionHeaderBinding

/** Holds a section title row. */
internal class SectionHeaderViewHolder(
    private val binding: SectionHeaderBinding,
) : PaymentMethodViewHolder(binding.root) {
    fun bind(item: PaymentMethodSectionHeaderItem) {
        binding.headerContent.text = item.text.resolve(itemView.context)
    }
}
