package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** An icon of the payment screens (card brand, non-card payments). */
class ThemedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
