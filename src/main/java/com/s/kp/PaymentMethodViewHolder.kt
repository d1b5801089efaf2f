/*
 * Sealed base for payment method view holders, each wrapping one row View.
 */
package com.s.kp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class PaymentMethodViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
