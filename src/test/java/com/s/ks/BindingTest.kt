/*
 * Binding OptionSelectionItemBinding to an empty FrameLayout fails with a NullPointerException
 * that names the missing view by its full resource name.
 */
package com.s.ks

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {

    @Test
    fun missingViewIsNamedInTheError() {
        // The container has no children, so the required item_button lookup cannot succeed.
        val empty = FrameLayout(RuntimeEnvironment.getApplication())

        val error = assertThrows(NullPointerException::class.java) { OptionSelectionItemBinding.bind(empty) }
        assertEquals("Missing required view with ID: com.talrolio.mpos.sdk:id/item_button", error.message)
    }
}
