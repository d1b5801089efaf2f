/*
 * Hosts an inflated text view inside a themed frame layout and configures it from StripeHeader
 * style attributes at construction: text, appearance, gravity, autosize, line limit, ellipsizing
 * and break strategy, in that order. Colors arrive through applyColors from a color scheme, and
 * they are reapplied after every setTextAppearance call because that call resets the text color.
 * When ellipsize is on, each measure pass clamps the text view's max lines to what fits in the
 * available height, and every text change requests a layout so the clamp is recomputed.
 */
package com.s.kr

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.stripe.cots.R
import com.ui.databinding.BodyViewBinding as ConnectivityBinding
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A header view that displays themed text.
 */
class HeaderTextView(
    context: Context,
    attrs: AttributeSet?
) : ThemedFrameLayout(context, attrs) {

    private val binding = ConnectivityBinding.inflate(LayoutInflater.from(context), this)
    private val textView = binding.textView

    /**
     * Holds the last scheme given to applyColors, so setTextAppearance can restore the color
     * without a new lookup.
     */
    private var colors: ColorScheme? = null

    private val autoSize: Boolean = styleAttributes
        .readBoolean(styleable = R.styleable.StripeHeader, styleAttribute = R.styleable.StripeHeader_autoSize, false)

    private val ellipsize: Boolean = styleAttributes
        .readBoolean(styleable = R.styleable.StripeHeader, styleAttribute = R.styleable.StripeHeader_ellipsize, false)

    /**
     * Int.MAX_VALUE marks the attribute as unset, and effectiveMaxLines relies on that sentinel.
     */
    private val maxLines: Int = styleAttributes
        .readInt(styleable = R.styleable.StripeHeader, styleAttribute = R.styleable.StripeHeader_maxLines, Int.MAX_VALUE)

    var text: CharSequence? by object : ObservableProperty<CharSequence?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: CharSequence?, newValue: CharSequence?) {
            textView.text = newValue
            // Only ellipsizing views re-measure on text change, since onMeasure is where their
            // line limit is recomputed.
            if (ellipsize) {
                requestLayout()
            }
        }
    }

    private val textColorProperty = themeColorProperty(
        R.styleable.StripeHeader,
        R.styleable.StripeHeader_textThemeColor,
        ThemeColor.Base9
    )
    var textColor: ThemeColor by textColorProperty

    init {
        // This assignment runs the observer above, so textView and ellipsize must already be
        // initialized, which their declaration order ensures.
        text = styleAttributes.readText(android.R.attr.text)
        applyAppearance()

        if (autoSize) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        textView.maxLines = effectiveMaxLines()

        textView.ellipsize = if (ellipsize) {
            TextUtils.TruncateAt.END
        } else {
            null
        }

        // -1 means the attribute is absent, so the text view keeps its own value; the same
        // sentinel guards gravity in applyAppearance.
        styleAttributes.readInt(android.R.attr.breakStrategy, -1)
            .takeIf { it != -1 }
            ?.let { textView.breakStrategy = it }
    }

    private fun applyAppearance() {
        val textAppearance = styleAttributes.readTextAppearance(
            R.styleable.StripeHeader,
            R.styleable.StripeHeader_textAppearance,
            R.style.Stripe_UiComponents_TextAppearance_Header_Default
        )
        setTextAppearance(textAppearance)

        styleAttributes.readInt(android.R.attr.gravity, -1)
            .takeIf { it != -1 }
            ?.let { textView.gravity = it }
    }

    /**
     * An explicit maxLines wins, otherwise autosize forces one line, otherwise lines are
     * unlimited; for example, an unset maxLines with autoSize true gives 1.
     */
    private fun effectiveMaxLines(): Int {
        return if (this.maxLines != Int.MAX_VALUE) {
            this.maxLines
        } else if (autoSize) {
            1 // Default to 1 line for autosize
        } else {
            Int.MAX_VALUE
        }
    }

    override fun applyColors(colors: ColorScheme) {
        this.colors = colors
        // When the scheme has no color for textColor, the current text color is left as it is.
        colors.defaultColor(textColor)?.let(textView::setTextColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ellipsize) {
            val maxLinesLimit = effectiveMaxLines()
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val availableHeight = if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
                MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
            } else {
                Int.MAX_VALUE
            }
            // Example: AT_MOST 100px with 10px top and bottom padding leaves 80px, and a 20px line
            // height gives 4 lines; with an unset maxLines and no autosize, 4 is applied. An
            // UNSPECIFIED height, a zero line height or zero fitting lines keeps the previous
            // maxLines.
            if (textView.lineHeight > 0 && availableHeight < Int.MAX_VALUE) {
                val possibleLines = availableHeight / textView.lineHeight
                if (possibleLines > 0) {
                    // Take the minimum to respect both the height constraint and the user's maxLines limit.
                    textView.maxLines = min(possibleLines, maxLinesLimit)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setTextAppearance(textAppearanceId: Int) {
        TextViewCompat.setTextAppearance(textView, textAppearanceId)
        // Calling [TextViewCompat.setTextAppearance] above erases [textView]'s color.
        // Reapply the view's colors.
        val colors = this.colors ?: ColorSchemes.find(this) ?: return
        applyColors(colors)
    }

    fun setTypeface(fontId: Int) {
        textView.typeface = ResourcesCompat.getFont(context, fontId)
    }

    companion object
}
