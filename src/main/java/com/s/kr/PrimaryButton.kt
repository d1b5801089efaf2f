/*
 * A themed primary-action button that wraps an inflated MaterialButton, with background and text
 * colors read once from attributes (defaulting to Primary and LightestBase). It stores a
 * ValueAnimator for AnimatorHolder and calls cancelAnimator when detached from the window.
 * applyTheme builds color state lists for the text, icon and background. init applies the theme
 * first, then an optional text appearance.
 */
package com.s.kr

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.stripe.cots.R
import com.galvevik.ui.DrawableState as ViewState

class PrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedButton(context, attrs), AnimatorHolder {

    private val binding = com.ui.databinding.ImageButtonBinding.inflate(LayoutInflater.from(context), this)
    private val button = binding.button

    /**
     * A private val, so the color is fixed after construction.
     */
    private val backgroundThemeColor = attributes().getThemeColor(
        R.styleable.StripePrimaryButton,
        R.styleable.StripePrimaryButton_backgroundThemeColor,
        ThemeColor.Primary
    )

    private val textThemeColor = attributes().getThemeColor(
        R.styleable.StripePrimaryButton,
        R.styleable.StripePrimaryButton_textThemeColor,
        ThemeColor.LightestBase
    )

    /**
     * The animator slot read and written through the AnimatorHolder accessors below. Null means
     * none is stored.
     */
    private var currentAnimator: ValueAnimator? = null

    override fun getCurrentAnimator(): ValueAnimator? = currentAnimator
    override fun setCurrentAnimator(animator: ValueAnimator?) {
        currentAnimator = animator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called after super, so the stored animator is dealt with each time the view leaves the
        // window.
        cancelAnimator()
    }

    override fun getButton(): MaterialButton {
        return button
    }

    override fun applyTheme(palette: ThemePalette) {
        // The text and icon share one list. When disabled they keep the same color at 0.3 opacity,
        // and the enabled state has no opacity entry.
        palette.colorStateList(
            mapOf(
                ViewState.Enabled to textThemeColor,
                ViewState.Disabled to textThemeColor
            ),
            mapOf(ViewState.Disabled to 0.3f)
        )?.let {
            button.setTextColor(it)
            button.iconTint = it
        }

        // A null list leaves the button's background tint unchanged.
        palette.colorStateList(
            mapOf(
                ViewState.Enabled to backgroundThemeColor,
                ViewState.Disabled to ThemeColor.Disabled
            ),
        )?.let {
            button.backgroundTintList = it
        }
    }

    init {
        // The color fields are declared above this block, so they are set before the theme is
        // applied.
        refreshTheme()

        // A resource id of 0 means the attribute is absent. The appearance is applied after
        // refreshTheme, so a text color in that style would replace the themed one.
        attributes().getResourceId(
            R.styleable.StripePrimaryButton,
            R.styleable.StripePrimaryButton_textAppearance
        ).takeIf { it != 0 }?.let {
            TextViewCompat.setTextAppearance(button, it)
        }
    }
}
