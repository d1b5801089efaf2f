/*
 * Base for themed buttons that wrap a Button given by each subclass. It applies the enabled state,
 * text and MaterialButton corner radius from layout attributes, and keeps the wrapped button's
 * enabled state in step with the frame.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.google.android.material.button.MaterialButton
import com.stripe.cots.R

sealed class ButtonView(context: Context, attrs: AttributeSet?) : ThemedFrameLayout(context, attrs) {

    abstract val button: Button

    fun setText(text: CharSequence?) {
        button.text = text
    }

    fun setText(text: Int) {
        // Set the text from resource ID
        button.setText(text)
    }

    /**
     * Reads button, so it must run after the subclass has set it up. Text already on the button
     * wins over the text attribute.
     */
    protected fun applyDefaults() {
        val enabled = styleAttributes.readBoolean(android.R.attr.enabled, true)
        val text = styleAttributes.readText(android.R.attr.text)

        // The frame takes the clicks and the button is made non-clickable, so click listeners
        // belong on this view.
        isClickable = true

        // Clicks are handled by this view rather than by the button
        button.isClickable = false

        isEnabled = enabled
        button.isEnabled = enabled

        button.text?.takeIf { it.isNotBlank() } ?: run {
            setText(text)
        }

        (button as? MaterialButton)
            ?.run {
                styleAttributes.readDimension(R.attr.cornerRadius, -1)
                    .takeIf { it != -1 }
                    ?.let { cornerRadius = it }
            }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }
}
