package com.s.kr

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.sdk.theme.ColorRole
import com.sdk.theme.ColorTheme
import com.sdk.widget.SecondaryButton
import com.stripe.cots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemedViewsTest {

    @Test
    fun viewsInflatedFromXmlTakeTheirAttributesAndTheTheme() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.example_screen, null) as ViewGroup
        activity.setContentView(root)
        val theme = ColorTheme.defaultDark()
        ColorSchemes.set(root, theme)

        val header = root.requireViewById<HeaderTextView>(R.id.example_header)
        assertEquals("Choose how to pay", header.text.toString())
        assertEquals(theme.defaultColor(ColorRole.Base9), (header.getChildAt(0) as TextView).currentTextColor)

        val body = root.requireViewById<BodyView>(R.id.example_body)
        val bodyText = body.getChildAt(0) as TextView
        assertEquals(3, bodyText.maxLines)
        assertEquals(theme.defaultColor(ColorRole.Base7), bodyText.currentTextColor)
        val text = bodyText.text as Spanned
        val privacy = text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.getSpanStart(it) == text.indexOf("privacy") }
        val clicked = mutableListOf<Int>()
        body.setLinkClickListener { index, _ -> clicked += index }
        privacy.onClick(bodyText)
        assertEquals(listOf(1), clicked)

        val pay = root.requireViewById<PrimaryButton>(R.id.example_pay).getButton()
        assertEquals("Pay", pay.text.toString())
        val enabled = intArrayOf(android.R.attr.state_enabled)
        assertEquals(theme.defaultColor(ColorRole.Primary), pay.backgroundTintList!!.getColorForState(enabled, 0))

        val other = root.requireViewById<SecondaryButton>(R.id.example_other)
        assertFalse(other.button.isEnabled)
    }

    @Test
    fun headerTakesItsMaxLinesWithoutAutoSize() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxLines, "2").build()

        val header = HeaderTextView(activity, attrs)
        assertEquals(2, (header.getChildAt(0) as TextView).maxLines)
    }
}
