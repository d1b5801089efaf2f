package com.sdk.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.s.kr.ColorSchemes
import com.sdk.databinding.ListItemBinding
import com.sdk.theme.ColorRole
import com.sdk.theme.ColorTheme
import com.sdk.widget.ListItemView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemListViewTest {
    private lateinit var activity: Activity
    private lateinit var list: ItemListView
    private val clicks = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = ItemListView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        list.setItemClickListener { item, position -> clicks += "${item.id}@$position" }
    }

    private fun rows(): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        return list.getChildAt(0) as RecyclerView
    }

    @Test
    fun listShowsItsItemsAndReportsAClick() {
        list.setItems(listOf(ItemListView.Item(id = "tip", text = "Add a tip"), ItemListView.Item(id = "receipt", text = "Receipt")))

        val rows = rows()
        assertEquals(2, rows.childCount)
        assertEquals("Receipt", ListItemBinding.bind(rows.getChildAt(1)).label.text.toString())
        rows.getChildAt(1).performClick()
        assertEquals(listOf("receipt@1"), clicks)
    }

    @Test
    fun switchToggleIsReported() {
        // The switch's constructor is closed to callers (protected in a final class), so it is opened here.
        val switch = ItemListView.EndInfo.Switch::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        list.setItems(listOf(ItemListView.Item(id = "wifi", text = "Wi-Fi", endInfo = switch)))

        ListItemBinding.bind(rows().getChildAt(0)).endSwitch.isChecked = true
        assertEquals(listOf("wifi@0"), clicks)

        val binding = ListItemBinding.inflate(LayoutInflater.from(activity), null, false)
        ListItemView.bind(ItemListView.Item(text = "Wi-Fi", endInfo = switch), binding, null)
        ListItemView.bind(ItemListView.Item(text = "Wi-Fi", endInfo = ItemListView.EndInfo.Icons()), binding, null)
        assertEquals(View.GONE, binding.endSwitch.visibility)
        assertEquals(View.VISIBLE, binding.endIcons.visibility)
    }

    @Test
    fun itemBackgroundOverrideIsShown() {
        val theme = ColorTheme.defaultLight()
        ColorSchemes.set(list, theme)
        val binding = ListItemBinding.inflate(LayoutInflater.from(activity), null, false)

        ListItemView.bind(ItemListView.Item(text = "Total", backgroundColorOverride = ColorRole.Base3), binding, theme)
        assertEquals(theme.defaultColor(ColorRole.Base3), (binding.root.background as ColorDrawable).color)
    }
}
