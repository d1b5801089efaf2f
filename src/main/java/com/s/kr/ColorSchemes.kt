package com.s.kr

import android.view.View
import android.view.ViewGroup
import com.stripe.cots.R

/**
 * Where views find their theme: a theme set on a view holds for it and every view below it.
 */
object ColorSchemes {

    /** Sets [scheme] on [view] and re-colours the themed views already below it. */
    @JvmStatic
    fun set(view: View, scheme: ColorScheme?) {
        view.setTag(R.id.color_scheme, scheme)
        if (scheme != null) {
            applyBelow(view, scheme)
        }
    }

    /** The theme set on [view] or its nearest ancestor that has one; null when none has. */
    @JvmStatic
    fun find(view: View): ColorScheme? {
        var current: Any? = view
        while (current is View) {
            (current.getTag(R.id.color_scheme) as? ColorScheme)?.let { return it }
            current = current.parent
        }
        return null
    }

    private fun applyBelow(view: View, scheme: ColorScheme) {
        if (view is Themeable) {
            view.applyColors(scheme)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyBelow(view.getChildAt(i), scheme)
            }
        }
    }
}
