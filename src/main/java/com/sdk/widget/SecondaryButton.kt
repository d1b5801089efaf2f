/*
 * Themed secondary button built around a MaterialButton taken from an inflated binding.
 * Construction reads a background theme color from attributes, falling back to
 * SecondaryButtonBackground, and applies an optional text appearance. applyTheme then sets the
 * text color to LightestBase for both enabled and disabled states, with 0.3f for disabled, and
 * uses the background color for both fill tint and stroke.
 */
package com.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.ui.databinding.ImageButtonBinding as SecondaryButtonBinding
import com.stripe.cots.R
import com.galvevik.ui.DrawableState as ViewState

class SecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemeableButton(context, attrs) {
    private val binding = SecondaryButtonBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    override val button: MaterialButton = binding.button

    private val backgroundColor = attributes().themeColorOrDefault(
        R.styleable.StripeSecondaryButton,
        R.styleable.StripeSecondaryButton_backgroundThemeColor,
        ThemeColor.SecondaryButtonBackground
    )

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so binding,
        // button and backgroundColor are already set when setUp runs.
        setUp()

        // A resource id of 0 means the attribute is absent, and takeIf then skips
        // setTextAppearance.
        StyleAttributes.resourceId(
            attributes(),
            R.styleable.StripeSecondaryButton,
            R.styleable.StripeSecondaryButton_textAppearance
        ).takeIf { it != 0 }?.run {
            TextViewCompat.setTextAppearance(button, this)
        }
    }

    override fun applyTheme(theme: ColorTheme) {
        theme.colorStateList(
            mapOf(
                ViewState.Enabled to ThemeColor.LightestBase,
                ViewState.Disabled to ThemeColor.LightestBase
            ),
            mapOf(
                ViewState.Disabled to 0.3f
            )
        )?.let {
            button.setTextColor(it)
        }

        theme.colorStateList(
            mapOf(
                ViewState.Empty to backgroundColor
            )
        )?.let {
            // The same state list colors both fill and stroke, so the border matches the
            // background.
            button.setBackgroundTintList(it)
            button.setStrokeColor(it)
        }
    }
}
