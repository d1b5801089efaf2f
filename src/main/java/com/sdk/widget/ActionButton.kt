package com.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

/** A toolbar button of the selection screens (an icon the user taps). */
open class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageButton(context, attrs)
