package com.s.kr

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The button of one option in a selection list: a flat button that takes its label and
 * description from the list's adapter.
 */
class ItemButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs)
