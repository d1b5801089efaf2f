/*
 * Wraps a MaterialButton, inflated from a binding, inside a themed container, and sets its icon,
 * icon size, content description and corner radius from XML attributes at construction. Foreground
 * and background theme colors come from attributes, defaulting to Base7 and Base3. applyTheme
 * turns them into color state lists for the icon tint and the background. The
 * sameBackgroundWhenDisabled flag chooses between a background that stays the same when disabled
 * and one that dims to Base9. Kotlin runs initializers and init blocks in text order, so every
 * attribute-derived field must be declared above the init block that calls refreshTheme.
 */
package com.s.kr

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton
import com.stripe.cots.R
import com.galvevik.ui.DrawableState as ViewState

class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ThemedButton(context, attrs) {

    /**
     * The binding is inflated with this view as parent, and its button is the control that carries
     * the icon and the themed colors.
     */
    private val binding = com.ui.databinding.ImageButtonBinding.inflate(LayoutInflater.from(context), this)
    private val button = binding.button

    /**
     * Falls back to Base7 when the attribute is absent.
     */
    var foregroundThemeColor: ThemeColor by themeColor(
        R.styleable.StripeImageButton,
        R.styleable.StripeImageButton_foregroundThemeColor,
        ThemeColor.Base7
    )

    var backgroundThemeColor: ThemeColor by themeColor(
        R.styleable.StripeImageButton,
        R.styleable.StripeImageButton_backgroundThemeColor,
        ThemeColor.Base3
    )

    /**
     * Read once at construction; being a val, it cannot change which branch applyTheme takes
     * later.
     */
    private val sameBackgroundWhenDisabled = attributes().getBoolean(
        R.styleable.StripeImageButton,
        R.styleable.StripeImageButton_sameBackgroundWhenDisabled
    )

    /**
     * Defaults to 1.0, fully opaque. It scales the enabled background in both branches of
     * applyTheme.
     */
    private val opacity = attributes().getFloat(
        R.styleable.StripeImageButton,
        R.styleable.StripeImageButton_backgroundThemeColorOpacity,
        1.0f
    )

    override fun getButton(): MaterialButton {
        return button
    }

    init {
        // Only the inner button is exposed to accessibility services; it receives
        // the content description given to this view.
        this.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        button.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        setIcon(
            attributes().getDrawableId(
                R.styleable.StripeImageButton,
                R.styleable.StripeImageButton_icon
            )
        )

        // Read through R.attr.iconSize rather than the styleable index. A missing value gives an
        // icon size of 0.
        setIconSize(
            (attributes().getDimensionPixelSize(R.attr.iconSize, 0))
        )

        attributes().getText(
            android.R.attr.contentDescription
        )?.let {
            button.contentDescription = it
        }

        // The -1 sentinel separates a missing attribute from an explicit 0, so the button keeps
        // its own radius unless one is given.
        attributes().getDimensionPixelSize(R.attr.cornerRadius, -1).takeIf { it != -1 }?.let { radius ->
            button.cornerRadius = radius.toInt()
        }

        // Runs last so the colors, flag and opacity declared above are already set when the theme
        // is applied.
        refreshTheme()
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        button.setIconResource(iconResId)
    }

    fun setIconSize(iconSize: Int) {
        button.iconSize = iconSize
    }

    override fun applyTheme(palette: ThemePalette) {
        // Enabled icons use the foreground color and disabled ones use ThemeColor.Disabled. A null
        // list leaves the current tint in place.
        palette.colorStateList(
            mapOf(
                ViewState.Enabled to foregroundThemeColor,
                ViewState.Disabled to ThemeColor.Disabled
            ),
        )?.let {
            button.iconTint = it
        }

        // The background and ripple are cleared, and the same tint is set on both the button and
        // this container, so the disabled state looks the same as enabled.
        if (sameBackgroundWhenDisabled) {
            button.setBackgroundColor(Color.TRANSPARENT)
            button.rippleColor = null

            palette.colorStateList(
                mapOf(
                    ViewState.Enabled to backgroundThemeColor,
                    ViewState.Disabled to backgroundThemeColor
                ),
                mapOf(ViewState.Enabled to opacity, ViewState.Disabled to opacity)
            )?.let {
                button.backgroundTintList = it
                backgroundTintList = it
            }
        } else {
            // With the default opacity of 1.0, the enabled background is the full background
            // color, and the disabled background is Base9 at 0.3 opacity.
            palette.colorStateList(
                mapOf(
                    ViewState.Enabled to backgroundThemeColor,
                    ViewState.Disabled to ThemeColor.Base9
                ),
                mapOf(
                    ViewState.Enabled to opacity,
                    ViewState.Disabled to 0.3f
                )
            )?.let {
                button.backgroundTintList = it
            }
        }
    }
}
