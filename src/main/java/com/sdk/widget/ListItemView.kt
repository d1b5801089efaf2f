/*
 * Renders one list row from a model item. setItem stores the item, shows the view only while an
 * item is present and calls the companion bind, which fills the label, the subtitle, the leading
 * icon or progress indicator and one of four trailing variants. applyTheme keeps the latest theme
 * and rebinds the current item, so colors follow whichever theme arrived last. Items set before
 * any theme bind with a null theme and skip all color work. Click callbacks read the item at click
 * time, so they need not be reattached when the item changes.
 */
package com.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.sdk.databinding.ListItemBinding
import com.sdk.ui.ItemListView as ListItemModel
import com.stripe.cots.R
import com.galvevik.ui.DrawableState as ViewState

class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ThemeableLayout(context, attrs) {
    /**
     * Theme color read from the layout attributes; when it is null, applyTheme leaves this view's
     * background as it is.
     */
    private val backgroundColor = attributes()
        .themeColor(R.styleable.StripeListItem, R.styleable.StripeListItem_backgroundThemeColor)

    /**
     * Inflated with attachToRoot set to true, so the row layout is added to this view at
     * construction.
     */
    private val binding = ListItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last theme given to applyTheme; until then it is null, and bind skips every theme-resolved
     * color.
     */
    private var theme: ColorTheme? = null

    /**
     * Readable from outside but changed only through setItem, which keeps visibility and binding
     * in step with it.
     */
    var item: ListItemModel.Item? = null
        private set

    init {
        // Hidden until setItem supplies a non-null item.
        visibility = View.GONE
    }

    override fun applyTheme(theme: ColorTheme) {
        this.theme = theme
        backgroundColor?.let { theme.defaultColor(it) }?.let { setBackgroundColor(it) }
        // Rebinding here recolors views that were bound earlier with the previous theme or with no
        // theme.
        item?.let { bind(it, binding, this.theme) }
    }

    fun setItem(item: ListItemModel.Item?) {
        // Uses ==, so an item equal to the current one is ignored without rebinding, and setting
        // null twice does nothing.
        if (this.item == item) {
            return
        }

        this.item = item
        // A null item hides the row and skips bind, so the child views keep their last contents.
        setVisibility(if (item != null) VISIBLE else GONE)

        item?.let { bind(it, binding, theme) }
    }

    /**
     * Handles click events on the list item.
     *
     * @param onItemClicked Called when the component has been clicked on.
     * @param onEndImageClicked Called when the secondary icon image is clicked.
     * @param onChange Called when a change occurs between the controlled switch states.
     */
    fun setItemClickListener(
        onItemClicked: ((ListItemModel.Item?) -> Unit)?,
        onEndImageClicked: ((ListItemModel.Item?) -> Unit)?,
        onChange: ((ListItemModel.Item?, Boolean) -> Unit)?
    ) {
        // A null callback clears any earlier listener. setClickable follows because a null
        // listener does not turn clickability off by itself.
        binding.root.setOnClickListener(
            onItemClicked?.let {
                View.OnClickListener {
                    // Reads the field when the click happens, so the callback can receive null
                    // after setItem(null).
                    onItemClicked(item)
                }
            }
        )
        binding.root.setClickable(onItemClicked != null)
        binding.endImageTarget.setOnClickListener(
            onEndImageClicked?.let {
                View.OnClickListener {
                    onEndImageClicked(item)
                }
            }
        )
        binding.endImageTarget.setClickable(onEndImageClicked != null)
        // Passing null removes the previous switch callback; unlike the two click targets,
        // clickability is not changed here.
        binding.endSwitch.setOnCheckChangeListener(
            onChange?.let {
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    onChange(item, isChecked)
                }
            }
        )
    }

    companion object {
        /**
         * Text, icons and visibility always update, but each color is resolved through theme, so
         * with a null theme the previous colors stay. Each branch sets the visibility of every
         * view it controls, so a reused binding shows no leftovers from an earlier item.
         */
        fun bind(
            item: ListItemModel.Item,
            binding: ListItemBinding,
            theme: ColorTheme?
        ) {
            // Without a resolvable item background, fall back to the default pressed-state drawable.
            val background = item.backgroundColorOverride?.let { theme?.defaultColor(it) }
            background?.let { binding.root.setBackgroundColor(it) }
            // The state drawable uses Base3 while pressed and Base1 otherwise, and the second map
            // gives the empty state 0f.
            if (background == null && theme != null) {
                val backgroundColor = theme.stateListDrawable(
                    mapOf(
                        ViewState.Pressed to ThemeColor.Base3,
                        ViewState.Empty to ThemeColor.Base1
                    ),
                    mapOf(ViewState.Empty to 0f)
                )
                backgroundColor?.let {
                    binding.root.setBackground(backgroundColor)
                }
            }

            bindLabel(binding, item.textInfo, theme)

            // Applied before the trailing branch, so an EndInfo.Text without its own color gets
            // Base8 instead of a color left over from an earlier item.
            theme?.defaultColor(ThemeColor.Base8)?.let {
                binding.endText.setTextColor(it)
            }

            // Only Icon shows the leading icon. ProgressIndicator hides the icon and shows the
            // indicator, and None hides both.
            when (val leading = item.labelEndContent) {
                is ListItemModel.LabelContent.Icon -> {
                    bindIcon(binding.leadingIcon, leading.iconInfo, theme)
                    binding.progressIndicator.visibility = View.GONE
                }
                is ListItemModel.LabelContent.ProgressIndicator -> {
                    bindIcon(binding.leadingIcon, null, theme)
                    binding.progressIndicator.visibility = View.VISIBLE
                }
                is ListItemModel.LabelContent.None -> {
                    bindIcon(binding.leadingIcon, null, theme)
                    binding.progressIndicator.visibility = View.GONE
                }
            }

            when (val trailing = item.endInfo) {
                is ListItemModel.EndInfo.Icons -> {
                    binding.endIcons.visibility = View.VISIBLE
                    binding.endText.visibility = View.GONE
                    binding.endSwitch.visibility = View.GONE
                    // Without a primary icon the row shows the arrow drawable tinted Base7. With a
                    // null theme the tint becomes null.
                    trailing.primaryIconInfo?.let {
                        bindIcon(
                            binding.primaryIcon,
                            it,
                            theme
                        )
                    } ?: run {
                        ImageViewCompat.setImageTintList(binding.primaryIcon, theme?.colorStateList(ThemeColor.Base7))
                        binding.primaryIcon.setImageResource(R.drawable.list_item_arrow)
                    }
                    // Secondary and tertiary icons are hidden when their info is null.
                    bindIcon(binding.secondaryIcon, trailing.secondaryIconInfo, theme)
                    bindIcon(binding.tertiaryIcon, trailing.tertiaryIconInfo, theme)
                }
                is ListItemModel.EndInfo.Text -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endSwitch.visibility = View.GONE
                    binding.endText.visibility = View.VISIBLE

                    binding.endText.text = trailing.endText
                    trailing.textColor?.let {
                        theme?.defaultColor(it)
                    }?.let {
                        binding.endText.setTextColor(it)
                    }
                }
                is ListItemModel.EndInfo.None -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endText.visibility = View.GONE
                    binding.endSwitch.visibility = View.GONE
                }
                is ListItemModel.EndInfo.Switch -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endText.visibility = View.GONE
                    binding.endSwitch.visibility = View.VISIBLE
                    binding.endSwitch.setChecked(trailing.isChecked)
                }
            }
        }

        /**
         * Sets the visibility and text of the label along with the optional subtitle fields, and
         * subsequently adjusts the appropriate display settings.
         */
        private fun bindLabel(
            binding: ListItemBinding,
            label: ListItemModel.TextInfo,
            theme: ColorTheme?
        ) {
            with(binding.label) {
                // Empty text hides the label, but its text and color are still set.
                visibility = if (label.text.isNotEmpty()) View.VISIBLE else View.GONE
                text = label.text
                label.textAppearance?.let { TextViewCompat.setTextAppearance(this, it) }
                theme?.defaultColor(label.textColor)?.let(this::setTextColor)
            }

            // Only the chosen subtitle view is filled and the other is hidden; for example, BELOW
            // hides subtitleAbove and writes into subtitleBelow.
            val subtitle = when (label.subtitleLocation) {
                ListItemModel.SubtitleLocation.ABOVE -> binding.subtitleAbove.also {
                    binding.subtitleBelow.visibility = View.GONE
                }
                ListItemModel.SubtitleLocation.BELOW -> binding.subtitleBelow.also {
                    binding.subtitleAbove.visibility = View.GONE
                }
            }

            with(subtitle) {
                visibility = if (label.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
                text = label.subtitle
                theme?.defaultColor(label.subtitleColor)?.let(this::setTextColor)
            }
        }

        private fun bindIcon(
            view: ImageView,
            info: ListItemModel.IconInfo?,
            theme: ColorTheme?
        ) {
            // Null info hides the view and leaves its old image. Otherwise the tint is cleared
            // first, so the Base7 arrow tint from the Icons fallback does not carry over before
            // IconStyler applies the item's colors, which are null without a theme.
            view.visibility = if (info != null) View.VISIBLE else View.GONE
            info?.let { safeInfo ->
                ImageViewCompat.setImageTintList(view, null)
                view.setImageResource(safeInfo.resourceID)
                IconStyler.applyColors(
                    view,
                    theme?.defaultColor(safeInfo.iconForegroundColor),
                    theme?.defaultColor(safeInfo.iconBackgroundColor)
                )
            }
        }
    }
}
