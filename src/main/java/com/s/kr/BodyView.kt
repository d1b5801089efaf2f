/*
 * Shows a themed body text with an optional hint, and turns Annotation spans whose value is "link"
 * into clickable spans that report to a listener. Layout attributes read at construction set the
 * text, hint, gravity, size, autosize, line limit, ellipsizing, font and break strategy on the
 * inflated TextView. setText stores the text and sends it through applyText. applyColors runs when
 * the base class finds a color scheme: it sets the text and hint colors, picks the link color, and
 * then reapplies the stored text so the link spans get that color.
 */
package com.s.kr

import android.content.Context
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.stripe.cots.R
import com.ui.databinding.BodyViewBinding

/**
 * A view that displays text with support for links and a hint.
 */
class BodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedFrameLayout(context, attrs) {

    private val binding = BodyViewBinding.inflate(LayoutInflater.from(context), this)
    private val textView = binding.textView

    private val textColorProperty = themeColorProperty(
        R.styleable.StripeBodyView,
        R.styleable.StripeBodyView_textThemeColor,
        ThemeColor.Base7
    )
    /**
     * Assigning a new value re-runs applyColors through the base class's ThemeProperty; the first
     * value comes from the textThemeColor attribute, or Base7 if it is absent.
     */
    var textColor: ThemeColor by textColorProperty

    private val hintColorProperty = themeColorProperty(
        R.styleable.StripeBodyView,
        R.styleable.StripeBodyView_hintThemeColor,
        ThemeColor.Base6
    )
    var hintColor: ThemeColor by hintColorProperty

    private var hint: CharSequence? = null
    private var text: CharSequence? = null
    /**
     * Stays null until applyColors finds a Secondary color; while it is null, links get no
     * ForegroundColorSpan.
     */
    @ColorInt private var linkColor: Int? = null

    init {
        // Initialize text and hint
        setText(styleAttributes.readText(android.R.attr.text))
        setHint(styleAttributes.readText(android.R.attr.hint))

        // Gravity
        styleAttributes.readInt(android.R.attr.gravity, -1).takeIf { it != -1 }?.let {
            textView.gravity = it
        }

        // Text size
        styleAttributes.readDimension(android.R.attr.textSize, -1).takeIf { it != -1 }?.let {
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        // Autosize
        if (styleAttributes.readBoolean(R.attr.autoSize, false)) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            // Autosize defaults to one line. An explicit maxLines read right after this overrides
            // it, e.g. autoSize with maxLines=3 ends at 3 lines.
            textView.maxLines = styleAttributes.readInt(R.attr.maxLines, 1)
        }

        styleAttributes.readInt(R.attr.maxLines, -1)
            .takeIf { it != -1 }
            ?.let { textView.maxLines = it }

        val ellipsize = styleAttributes.readBoolean(R.attr.ellipsize, false)
        textView.ellipsize = if (ellipsize) TextUtils.TruncateAt.END else null

        val useMedium = styleAttributes.readBoolean(R.attr.useMediumFont, false)
        if (useMedium) {
            textView.typeface = resources.getFont(R.font.inter_medium)
        }

        val breakStrategy = styleAttributes.readInt(android.R.attr.breakStrategy, -1)
        if (breakStrategy != -1) {
            textView.breakStrategy = breakStrategy
        }
    }

    override fun applyColors(colors: ColorScheme) {
        colors.defaultColor(textColor)?.let {
            textView.setTextColor(it.toInt())
        }

        colors.defaultColor(hintColor)?.let {
            textView.setHintTextColor(it.toInt())
        }

        // Secondary is the link color; if the scheme has none, linkColor becomes null and links
        // stay uncolored.
        linkColor = colors
            .defaultColor(ThemeColor.Secondary)
            ?.toInt()

        // Reapply the existing text so its links get the current color
        applyText(text)
    }

    private fun linkify(text: SpannableString): SpannableString {
        // Annotation positions are read from this immutable copy, so the setSpan calls below
        // change only the returned text and not the spans being iterated.
        val spanned = SpannedString.valueOf(text)
        // Only annotations whose value is "link" count. The index given to the listener counts
        // just those, in the order getSpans returns them, and the link string is the annotation's
        // value.
        spanned.getSpans(0, spanned.length, Annotation::class.java)
            ?.toList()
            .orEmpty()
            .filter { it.value == "link" }
            .forEachIndexed { index, annotation ->
                text.setSpan(
                    LinkSpan(index, annotation.value),
                    spanned.getSpanStart(annotation),
                    spanned.getSpanEnd(annotation),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The color span covers the same range as the clickable span; it is skipped when
                // no scheme has set linkColor.
                linkColor?.let {
                    text.setSpan(
                        ForegroundColorSpan(it),
                        spanned.getSpanStart(annotation),
                        spanned.getSpanEnd(annotation),
                        0
                    )
                }
            }
        return text
    }

    private fun applyText(value: CharSequence?) {
        val text = value

        // A SpannableString is linkified in place, so the stored text gains the spans itself. A
        // SpannedString is immutable, so it is copied first. Plain text gets no movement method,
        // so nothing in it is clickable.
        when (text) {
            is SpannableString -> {
                textView.text = linkify(text)
                // LinkMovementMethod routes touches to ClickableSpans; without it,
                // LinkSpan.onClick would never run.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            is SpannedString -> {
                textView.text = linkify(SpannableString(text))
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {
                textView.text = text
                textView.movementMethod = null
            }
        }

        textView.requestLayout()
    }

    private fun applyHint(value: CharSequence?) {
        textView.hint = value
    }

    fun interface LinkClickListener {
        fun onLinkClicked(index: Int, link: String)
    }

    /**
     * Defaults to a no-op, so clicks made before a listener is set are ignored.
     */
    private var linkClickListener = LinkClickListener { _, _ -> }

    fun setHint(hint: CharSequence?) {
        this.hint = hint
        applyHint(hint)
    }

    fun setText(text: CharSequence?) {
        this.text = text
        applyText(text)
    }

    fun setLinkClickListener(linkClickListener: LinkClickListener) {
        this.linkClickListener = linkClickListener
    }

    /**
     * As an inner class it reads linkClickListener at click time, so a listener set after the text
     * still gets the clicks.
     */
    private inner class LinkSpan(
        private val index: Int,
        private val link: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            linkClickListener.onLinkClicked(index, link)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            // super is not called, so links are neither underlined nor tinted by the paint here;
            // their color comes only from the ForegroundColorSpan.
            textPaint.isUnderlineText = false
        }
    }

    companion object
}
