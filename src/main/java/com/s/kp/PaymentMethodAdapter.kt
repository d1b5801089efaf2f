/*
 * Shows a fixed list of section headers and payment method rows, and reports the payment method
 * type of a tapped row. getItemViewType maps each item to one of two view types, and
 * onCreateViewHolder builds the matching holder, wiring clicks only on payment method rows.
 * onBindViewHolder then casts the item to the type that holder expects.
 */
package com.s.kp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.s.ks.PaymentMethodItemBinding
import com.s.ks.SectionHeaderBinding
import com.stripe.stripeterminal.external.models.PaymentMethodType

internal class PaymentMethodAdapter(
    private val items: List<PaymentMethodListItem>,
    private val onItemClick: (PaymentMethodType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun handleClick(position: Int) {
        // NO_POSITION comes up when the tapped holder is no longer tied to a row, such as during a
        // layout change; such taps are dropped, as are out-of-range positions.
        if (position == RecyclerView.NO_POSITION || position >= items.size) {
            return
        }
        val paymentMethod = items[position]
        // Header rows carry no payment method type, so taps on them do nothing.
        if (paymentMethod !is PaymentMethodItem) {
            return
        }
        onItemClick(paymentMethod.paymentMethodType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created from the same item's view type.
        when (holder) {
            is SectionHeaderViewHolder ->
                holder.bind(items[position] as PaymentMethodSectionHeaderItem)

            is AccountViewHolder ->
                holder.bind(items[position] as PaymentMethodItem)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is PaymentMethodItem -> PAYMENT_METHOD

        is PaymentMethodSectionHeaderItem -> SECTION_HEAD
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        // Header rows get no click listener.
        SECTION_HEAD ->
            SectionHeaderViewHolder(SectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        PAYMENT_METHOD -> {
            val inflater = LayoutInflater.from(parent.context)
            val binding = PaymentMethodItemBinding.inflate(inflater, parent, false)
            val viewHolder = AccountViewHolder(binding)
            // The listener covers the whole row and reads the position at tap time, because
            // holders are recycled.
            viewHolder.itemView.setOnClickListener {
                handleClick(viewHolder.bindingAdapterPosition)
            }
            viewHolder
        }

        else -> error("Invalid view type: $viewType")
    }

    companion object {
        private const val PAYMENT_METHOD = 0
        private const val SECTION_HEAD = 1
    }
}
