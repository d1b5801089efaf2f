/*
 * Wraps an inflated circular progress indicator, sizing it from layout attributes and coloring its
 * track and indicator from the current theme colors. Both colors are observed properties, so
 * assigning either one re-runs applyColors once a scheme can be found.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.stripe.cots.R
import com.s.databinding.ProgressIndicatorBinding

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedFrameLayout(context, attrs) {

    private val binding = ProgressIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    private val indicator = binding.indicator

    /**
     * Unlike the text views, these colors start from fixed defaults rather than from attributes.
     */
    private val indicatorColorProperty = observe(ThemeColor.Primary)
    var indicatorColor: ThemeColor by indicatorColorProperty

    private val trackColorProperty = observe(ThemeColor.Base3)
    var trackColor: ThemeColor by trackColorProperty

    init {
        // Each dimension is applied only when it is positive, so a missing or zero attribute
        // leaves the indicator's own value in place.
        styleAttributes.readDimension(
            styleable = R.styleable.StripeCircularProgressIndicator,
            styleAttribute = R.styleable.StripeCircularProgressIndicator_progressIndicatorSize
        ).takeIf { it > 0 }?.let {
            indicator.indicatorSize = it
        }

        styleAttributes.readDimension(
            styleable = R.styleable.StripeCircularProgressIndicator,
            styleAttribute = R.styleable.StripeCircularProgressIndicator_progressTrackThickness
        ).takeIf { it > 0 }?.let {
            indicator.trackThickness = it
        }

        styleAttributes.readDimension(
            styleable = R.styleable.StripeCircularProgressIndicator,
            styleAttribute = R.styleable.StripeCircularProgressIndicator_progressTrackCornerRadius
        ).takeIf { it > 0 }?.let {
            indicator.trackCornerRadius = it
        }
    }

    override fun applyColors(colors: ColorScheme) {
        // A color the scheme lacks leaves that part of the indicator unchanged, and the track is
        // colored before the indicator.
        colors.defaultColor(trackColor)?.let {
            indicator.setTrackColor(it.toInt())
        }
        colors.defaultColor(indicatorColor)?.let {
            indicator.setIndicatorColor(it.toInt())
        }
    }
}
