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
import com.stripe.cots.R

class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ThemeableLayout(context, attrs) {
    private val backgroundColor = attributes()
        .themeColor(R.styleable.StripeListItem, R.styleable.StripeListItem_backgroundThemeColor)

    private val binding = ListItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var theme: ColorTheme? = null

    var item: ListItemModel.Item? = null
        private set

    init {
        visibility = View.GONE
    }

    override fun applyTheme(theme: ColorTheme) {
        this.theme = theme
        backgroundColor?.let { theme.color(it) }?.let { setBackgroundColor(it) }
        item?.let { bind(it, binding, this.theme) }
    }

    fun setItem(item: ListItemModel.Item?) {
        if (this.item == item) {
            return
        }

        this.item = item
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
        binding.root().setOnClickListener(
            onItemClicked?.let {
                View.OnClickListener {
                    onItemClicked(item)
                }
            }
        )
        binding.root().setClickable(onItemClicked != null)
        binding.endImageTarget.setOnClickListener(
            onEndImageClicked?.let {
                View.OnClickListener {
                    onEndImageClicked(item)
                }
            }
        )
        binding.endImageTarget.setClickable(onEndImageClicked != null)
        binding.endSwitch.setOnCheckChangeListener(
            onChange?.let {
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    onChange(item, isChecked)
                }
            }
        )
    }

    companion object {
        fun bind(
            item: ListItemModel.Item,
            binding: ListItemBinding,
            theme: ColorTheme?
        ) {
            // Without a resolvable item background, fall back to the default pressed-state drawable.
            val background = item.backgroundColor()?.let { theme?.color(it) }
            if (background == null && theme != null) {
                val backgroundColor = theme.stateDrawable(
                    mapOf(
                        ViewState.Pressed.PRESSED to ThemeColor.Base3,
                        ViewState.Normal.DEFAULT to ThemeColor.Base1
                    ),
                    mapOf(ViewState.Normal.DEFAULT to 0f)
                )
                backgroundColor?.let {
                    binding.root().setBackground(backgroundColor)
                }
            }

            bindLabel(binding, item.label(), theme)

            theme?.color(ThemeColor.Base8)?.let {
                binding.endText.setTextColor(it)
            }

            when (val leading = item.leadingContent()) {
                is ListItemModel.LabelContent.Icon -> {
                    bindIcon(binding.leadingIcon, leading.iconInfo(), theme)
                    binding.progressIndicator.visibility = View.GONE
                }
                is ListItemModel.LabelContent.Loading -> {
                    bindIcon(binding.leadingIcon, null, theme)
                    binding.progressIndicator.visibility = View.VISIBLE
                }
                is ListItemModel.LabelContent.None -> {
                    bindIcon(binding.leadingIcon, null, theme)
                    binding.progressIndicator.visibility = View.GONE
                }
            }

            when (val trailing = item.endInfo) {
                is ListItemModel.EndContent.IconsContent -> {
                    binding.endIcons.visibility = View.VISIBLE
                    binding.endText.visibility = View.GONE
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
                    bindIcon(binding.secondaryIcon, trailing.secondaryIconInfo(), theme)
                    bindIcon(binding.tertiaryIcon, trailing.tertiaryIconInfo(), theme)
                }
                is ListItemModel.EndContent.Text -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endSwitch.visibility = View.GONE
                    binding.endText.visibility = View.VISIBLE

                    binding.endText.text = trailing.text()
                    trailing.textColor()?.let {
                        theme?.color(it)
                    }?.let {
                        binding.endText.setTextColor(it)
                    }
                }
                is ListItemModel.EndContent.None -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endText.visibility = View.GONE
                    binding.endSwitch.visibility = View.GONE
                }
                is ListItemModel.EndContent.Toggle -> {
                    binding.endIcons.visibility = View.GONE
                    binding.endText.visibility = View.GONE
                    binding.endSwitch.visibility = View.VISIBLE
                    binding.endSwitch.setChecked(trailing.checked())
                }
            }
        }

        /**
         * Sets the visibility and text of the label along with the optional subtitle fields, and
         * subsequently adjusts the appropriate display settings.
         */
        private fun bindLabel(
            binding: ListItemBinding,
            label: ListItemModel.Label,
            theme: ColorTheme?
        ) {
            with(binding.label) {
                visibility = if (label.text().isNotEmpty()) View.VISIBLE else View.GONE
                text = label.text()
                label.textAppearance()?.let { TextViewCompat.setTextAppearance(this, it) }
                theme?.color(label.textColor)?.let(this::setTextColor)
            }

            val subtitle = when (label.subtitleLocation()) {
                ListItemModel.SubtitleLocation.ABOVE -> binding.subtitleAbove.also {
                    binding.subtitleBelow.visibility = View.GONE
                }
                ListItemModel.SubtitleLocation.BELOW -> binding.subtitleBelow.also {
                    binding.subtitleAbove.visibility = View.GONE
                }
            }

            with(subtitle) {
                visibility = if (label.subtitle().isNotEmpty()) View.VISIBLE else View.GONE
                text = label.subtitle()
                theme?.color(label.subtitleColor())?.let(this::setTextColor)
            }
        }

        private fun bindIcon(
            view: ImageView,
            info: ListItemModel.IconInfo?,
            theme: ColorTheme?
        ) {
            view.visibility = if (info != null) View.VISIBLE else View.GONE
            info?.let { safeInfo ->
                ImageViewCompat.setImageTintList(view, null)
                view.setImageResource(safeInfo.iconRes())
                IconStyler.applyColors(
                    view,
                    theme?.color(safeInfo.foregroundColor),
                    theme?.color(safeInfo.backgroundColor())
                )
            }
        }
    }
}
