package com.sdk.selection

import android.content.Context
import com.s.kn.StringResource

/** The line under a selection screen's title. */
sealed class Byline {
    class Text(private val text: StringResource) : Byline() {
        fun getText(context: Context): String = text.resolve(context)
    }
}
