package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of one section of a payment screen. */
class SectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
