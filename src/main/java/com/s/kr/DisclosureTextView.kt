package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The disclosure text under a currency conversion offer. */
class DisclosureTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
