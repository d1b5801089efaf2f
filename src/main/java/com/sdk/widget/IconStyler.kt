package com.sdk.widget

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

/** Colours a list icon: the image tinted with the foreground, on a round background. */
object IconStyler {
    @JvmStatic
    fun applyColors(view: ImageView, @ColorInt foreground: Int?, @ColorInt background: Int?) {
        ImageViewCompat.setImageTintList(view, foreground?.let { ColorStateList.valueOf(it) })
        view.background = background?.let {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(it)
            }
        }
    }
}
