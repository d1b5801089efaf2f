package com.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

/** The switch at the end of a list row. */
class ListItemSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Switch(context, attrs) {
    fun setOnCheckChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        setOnCheckedChangeListener(listener)
    }
}
