package example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.s.kp.PaymentMethodAdapter
import com.s.kp.PaymentMethodItem
import com.s.kp.PaymentMethodSectionHeaderItem
import com.s.kr.BodyView
import com.s.kr.ColorSchemes
import com.s.ks.PaymentMethodsBinding
import com.sdk.paymentmethod.PaymentMethodStrings
import com.sdk.paymentmethod.ZabbixAgent
import com.sdk.theme.ColorRole
import com.sdk.theme.ColorTheme
import com.sdk.ui.ItemListView
import com.sdk.widget.ListItemView
import com.stripe.cots.R
import com.stripe.stripeterminal.external.models.PaymentMethodType
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.emoji.EmojiFieldExample

/**
 * The UI start: an Activity inflates a screen of the SDK's themed views (header, body with links,
 * progress, divider, payment-method list, item list, list row, a text field with the emoji text
 * watcher, primary and secondary buttons), themes it light or dark, and saves a screenshot.
 * Arguments: [light|dark] [PNG path].
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
class UiScreenExample {

    class ScreenActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTheme(R.style.Sdk_Theme)
            setContentView(R.layout.example_screen)

            val payments = PaymentMethodsBinding.bind(requireViewById(R.id.example_payment_methods))
            payments.listPaymentMethods.layoutManager = LinearLayoutManager(this)
            payments.listPaymentMethods.adapter = PaymentMethodAdapter(
                listOf(
                    PaymentMethodItem(
                        ZabbixAgent.OnDeviceResources(
                            PaymentMethodType.CARD_PRESENT,
                            PaymentMethodStrings.PaymentMethodLabel(R.string.payment_method_card),
                            null,
                            R.drawable.ic_payment_method,
                            R.color.placeholder_pressed,
                        )
                    ),
                    PaymentMethodSectionHeaderItem(PaymentMethodStrings.PaymentMethodSectionLabel(R.string.payment_methods_section)),
                    PaymentMethodItem(
                        ZabbixAgent.LuxePaymentMethodAssetPack(
                            PaymentMethodType.WECHAT_PAY,
                            PaymentMethodStrings.LuxePaymentMethodLabel("WeChat Pay"),
                            PaymentMethodStrings.LuxePaymentMethodLabel("Scan a QR code"),
                            null,
                            Color.rgb(0x2A, 0xAE, 0x67),
                        )
                    ),
                ),
            ) { type -> println("payment method chosen: $type") }

            requireViewById<ItemListView>(R.id.example_item_list).setItems(
                listOf(
                    ItemListView.Item(id = "tip", text = "Add a tip", subtitle = "Optional"),
                    ItemListView.Item(
                        id = "receipt", text = "Receipt",
                        endInfo = ItemListView.EndInfo.Text("Email"),
                    ),
                    ItemListView.Item(
                        id = "loyalty", text = "Loyalty card", labelEndContent = ItemListView.LabelContent.Icon(
                            ItemListView.IconInfo(R.drawable.ic_payment_method_alt, ColorRole.Base1, ColorRole.Warning)
                        ),
                        endInfo = ItemListView.EndInfo.Icons(),
                    ),
                )
            )
            requireViewById<ListItemView>(R.id.example_list_item).setItem(
                ItemListView.Item(id = "total", text = "Total", subtitle = "2 items", endInfo = ItemListView.EndInfo.Text("12.50 EUR"))
            )
            requireViewById<BodyView>(R.id.example_body).setLinkClickListener { index, _ -> println("link $index tapped") }
            val note = requireViewById<EditText>(R.id.example_note)
            EmojiFieldExample.attach(note)
            EmojiCompat.init()
            note.append("Thanks \uD83D\uDE00")
            val spans = note.text.getSpans(0, note.length(), EmojiCompat.EmojiSpan::class.java)
            println("text field \"${note.text}\": emoji marked at ${spans.map { note.text.getSpanStart(it) }}")
        }
    }

    @Test
    fun showScreen() {
        val args = ExampleLauncher.args()
        val theme = if (args.firstOrNull() == "dark") ColorTheme.defaultDark() else ColorTheme.defaultLight()
        val output = File(args.getOrNull(1) ?: "target/ui-screen.png")

        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val root = activity.requireViewById<View>(R.id.example_root)
        theme.defaultColor(ColorRole.Base1)?.let { activity.window.decorView.setBackgroundColor(it) }
        ColorSchemes.set(root, theme)
        theme.defaultColor(ColorRole.Base9)?.let { activity.requireViewById<EditText>(R.id.example_note).setTextColor(it) }
        shadowOf(Looper.getMainLooper()).idle()

        // Lays the whole screen out at the window's width, however tall it is, and draws it.
        val width = activity.resources.displayMetrics.widthPixels
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        theme.defaultColor(ColorRole.Base1)?.let { canvas.drawColor(it) }
        root.draw(canvas)
        output.absoluteFile.parentFile?.mkdirs()
        output.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen drawn (${bitmap.width}x${bitmap.height}) to ${output.path}")
    }
}
