/*
 * Inflates the selection screen into a live activity, binds a scan-to-pay message with two
 * application rows, and checks the result. The checks cover the header text, which parts stay
 * hidden, the row count, and that tapping a row reports that exact item through the selection
 * callback.
 */
package com.sdk.selection

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.s.ko.ListItem
import com.s.ks.OptionSelectionItemBinding
import com.sdk.databinding.SelectionScreenBinding
import com.sdk.paymentmethod.PaymentMethodStrings
import com.stripe.cots.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectionBinderTest {

    @Test
    fun selectionScreenShowsItsOptionsAndReportsTheSelection() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = SelectionScreenBinding.bind(LayoutInflater.from(activity).inflate(R.layout.selection_screen, null))
        activity.setContentView(screen.root)
        val debit = ListItem.Application(PaymentMethodStrings.LuxePaymentMethodLabel("Debit"), 0)
        val credit = ListItem.Application(PaymentMethodStrings.LuxePaymentMethodLabel("Credit"), 1)
        val selected = mutableListOf<ListItem>()

        // The selection callback appends each reported item to selected. With these other
        // arguments, the byline, leading button and footer stay hidden, as the asserts below
        // expect.
        SelectionBinder.bind(screen, PaymentMethodStrings.MessageScanToPay, null, listOf(debit, credit), false, {}, { selected += it }, null)
        // Runs the work queued on the main looper so the list's rows exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Scan to pay", screen.header.text.toString())
        assertEquals(View.INVISIBLE, screen.byline.visibility)
        assertEquals(View.GONE, screen.toolbar.leadingButton.visibility)
        assertEquals(View.GONE, screen.footer.root.visibility)
        // The options list is the first child of the selections container, and with two items it
        // holds two row views.
        val rows = screen.selections.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertEquals(2, rows.childCount)
        val second = OptionSelectionItemBinding.bind(rows.getChildAt(1)).itemButton
        assertEquals("Credit", second.text.toString())
        second.performClick()
        assertEquals(listOf(credit), selected)
    }
}
