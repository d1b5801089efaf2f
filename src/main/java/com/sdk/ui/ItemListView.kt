/*
 * Shows a list of Item rows in a RecyclerView, configured once at construction from theme
 * attributes: single or multi-column layout, dividers, fixed size, condensed rows and nested
 * scrolling. setItems hands lists to ItemAdapter, whose AsyncListDiffer computes the changes and
 * drives binding. Each bound row routes taps, end-image taps and switch changes to the item's own
 * onClick or to an ItemClickListener. applyTheme passes a ComponentTheme to the adapter for
 * binding and recolors the dividers.
 */
package com.sdk.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.s.databinding.ListBinding
import com.sdk.databinding.ListItemBinding
import com.sdk.widget.ListItemView
import com.stripe.cots.R
import java.util.UUID
import kotlin.properties.Delegates

class ItemListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedView(context, attrs) {

    /**
     * Read once at construction; later calls only consult it to decide whether applyTheme recolors
     * the divider drawable.
     */
    private val showDividers: Boolean =
        attributes().getBoolean(R.attr.showItemDividers, true)

    /**
     * The condensed flag is fixed per adapter, so every row holder this view creates uses the same
     * sizing.
     */
    private val adapter: ItemAdapter =
        ItemAdapter(attributes().getBoolean(R.attr.stripe_condensed, false))

    /**
     * Inflated with this view as parent, so the list layout is attached directly under
     * ItemListView.
     */
    private val binding: ListBinding = ListBinding.inflate(LayoutInflater.from(context), this)
    private val recyclerView: RecyclerView = binding.recyclerView

    /**
     * Always created, even when it is never added to the list, so applyTheme can set its drawable
     * unconditionally.
     */
    private val dividerDecoration: DividerItemDecoration

    init {
        // The divider choice depends on the layout manager, so the manager must exist before the
        // decoration is built.
        recyclerView.setHasFixedSize(attributes().getBoolean(R.attr.hasFixedSize, false))
        val layoutManager =
            applyLayoutManager(attributes().getInt(R.attr.columnCount, 1))

        dividerDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // Dividers are skipped for grids: a columnCount of 3 gives a GridLayoutManager and no
        // decoration. This decision is made only here; a later applyLayoutManager call neither
        // adds nor removes the decoration.
        if (showDividers && layoutManager !is GridLayoutManager) {
            recyclerView.addItemDecoration(dividerDecoration)
        }

        recyclerView.adapter = adapter
        // Assigning this property goes through the override below, which also forwards the value
        // to the inner RecyclerView.
        isNestedScrollingEnabled =
            attributes().getBoolean(android.R.attr.nestedScrollingEnabled, true)
    }

    /**
     * Any columnCount of 0, 1 or below gives a single-column list. GridLayoutManager is a
     * LinearLayoutManager subclass, so both results fit the return type.
     */
    fun applyLayoutManager(columnCount: Int): LinearLayoutManager {
        val layoutManager =
            if (columnCount <= 1) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, columnCount)
            }
        recyclerView.layoutManager = layoutManager
        return layoutManager
    }

    /**
     * Fallback target used when a null listener is passed to setItemClickListener.
     */
    private fun defaultItemClick(item: Item, position: Int) {
        // noop
    }

    /**
     * Set the list of items.
     */
    fun setItems(value: List<Item>) {
        adapter.items = value
    }

    /**
     * Sets a custom theme to list items.
     */
    override fun applyTheme(value: ComponentTheme) {
        // The adapter rebinds every row only when the new theme differs from the current one.
        adapter.theme = value
        if (showDividers) {
            // The drawable is replaced only when the theme supplies a Base3 color; otherwise the
            // divider keeps its previous look.
            value.defaultColor(ColorToken.Base3)
                ?.let {
                    dividerDecoration.setDrawable(ColorDrawable(it.toInt()))
                }
        }
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        recyclerView.itemAnimator = animator
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        // A null listener is replaced by a no-op one, so the adapter's listener is never null.
        adapter.setItemClickListener(listener ?: ItemClickListener { item, position ->
            defaultItemClick(item, position)
        })
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        // May be called during construction, before the list has been created.
        @Suppress("SENSELESS_COMPARISON")
        if (recyclerView != null) {
            recyclerView.isNestedScrollingEnabled = isNestedScrollingEnabled
        }
    }

    /**
     * Keeps two views of the data: items holds the last submitted list at once, while
     * differ.currentList changes only after the background diff finishes. Binding, counts and ids
     * read differ.currentList; click handlers read items.
     */
    class ItemAdapter(private val condensed: Boolean) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

        class ViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Inflated with the parent but not attached, so the root gets layout params generated
             * by the parent; the casts below rely on that.
             */
            constructor(condensed: Boolean, parent: ViewGroup) : this(
                binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    if (condensed) {
                        val denseRoot = root
                        denseRoot.layoutParams =
                            (denseRoot.layoutParams as ViewGroup.LayoutParams).apply {
                                height =
                                    parent.context.resources.getDimensionPixelOffset(R.dimen.list_item_height_condensed)
                            }

                        // Text sizes are applied in raw pixels so the condensed dimension is not
                        // scaled a second time.
                        listOf(label, subtitleAbove, subtitleBelow).forEach { textView ->
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                parent.context.resources.getDimensionPixelSize(R.dimen.list_item_text_size_condensed)
                                    .toFloat())
                        }

                        listOf(primaryIcon, secondaryIcon, tertiaryIcon, leadingIcon).forEach { icon ->
                            icon.layoutParams = (icon.layoutParams as ViewGroup.LayoutParams).apply {
                                width =
                                    parent.context.resources.getDimensionPixelOffset(R.dimen.list_item_icon_size_condensed)
                                height =
                                    parent.context.resources.getDimensionPixelOffset(R.dimen.list_item_icon_size_condensed)
                            }
                        }
                    }
                }
            )
        }

        /**
         * Every assignment submits the list to the differ. Submitting the same list instance again
         * does nothing, so changes need a new list object.
         */
        var items: List<Item> by Delegates.observable<List<Item>>(emptyList()) { _, _, newValue ->
            differ.submitList(newValue)
        }
        var theme: ComponentTheme? by Delegates.observable<ComponentTheme?>(null) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                notifyDataSetChanged()
            }
        }

        /**
         * Replaced through setItemClickListener; until then taps without an item onClick do
         * nothing.
         */
        private var listener: ItemClickListener = ItemClickListener { item, position -> /* noop */ }

        private val differ: AsyncListDiffer<Item>

        init {
            // Created here rather than inline so the differ is tied to this adapter, which
            // receives its update notifications.
            differ = AsyncListDiffer(this, ItemDiffCallback())
            // Stable ids come from getItemId, which hashes the item's id string.
            setHasStableIds(true)
        }

        fun setItemClickListener(listener: ItemClickListener) {
            this.listener = listener
        }

        /**
         * item.onClick takes precedence: invoking it yields Unit, which is non-null, so the
         * listener runs only when onClick is null.
         */
        fun onItemClicked(position: Int) {
            if (position != RecyclerView.NO_POSITION && position < items.size) {
                val item = items[position]
                item.onClick?.invoke() ?: run { listener.onItemClick(item, position) }
            }
        }

        /**
         * Ignores item.onClick and always goes to the listener's onItemClickAt, which by default
         * forwards to onItemClick.
         */
        fun onActionClicked(position: Int) {
            if (position != RecyclerView.NO_POSITION && position < items.size) {
                val item = items[position]
                listener.onItemClickAt(item, position)
            }
        }

        /**
         * A switch toggle is handled like a row tap, so it reaches item.onClick or
         * listener.onItemClick.
         */
        fun onCheckChanged(position: Int, checked: Boolean) {
            if (position != RecyclerView.NO_POSITION && position < items.size) {
                onItemClicked(position)
            }
        }

        fun bindItem(holder: ViewHolder, position: Int) {
            // Switch visibility must be read after this call, since the bound item decides whether
            // the switch is shown.
            ListItemView.bind(differ.currentList[position], holder.binding, theme)

            // Holders are recycled between rows, so each branch clears the handlers set by the
            // other branch. Switch rows take input only through the switch.
            if (holder.binding.endSwitch.visibility == View.VISIBLE) {
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false

                holder.binding.endImageTarget.setOnClickListener(null)
                holder.binding.endImageTarget.isClickable = false

                holder.binding.endSwitch.setOnCheckChangeListener { button, isChecked ->
                    onCheckChanged(holder.bindingAdapterPosition, isChecked)
                }
            } else {
                holder.itemView.isClickable = true
                holder.itemView.setOnClickListener {
                    onItemClicked(holder.bindingAdapterPosition)
                }

                holder.binding.endImageTarget.isClickable = true
                holder.binding.endImageTarget.setOnClickListener {
                    onActionClicked(holder.bindingAdapterPosition)
                }

                holder.binding.endSwitch.setOnCheckChangeListener(null)
            }
        }

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        override fun getItemId(position: Int): Long {
            // The id string's hash widened to Long; items keeping the same id keep the same stable
            // id across lists.
            return differ.currentList[position].id.hashCode().toLong()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(condensed, parent = group)
        }

        /**
         * Both checks use full data-class equality, including onClick. An item whose text changes
         * is treated as a different item, so it is removed and inserted rather than updated in
         * place.
         */
        private class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Each Item built without an explicit id gets a fresh random UUID. Two such items are
     * therefore never equal, even when all their other fields match.
     */
    data class Item(
        val id: String = UUID.randomUUID().toString(),
        val backgroundColorOverride: ColorToken? = null,
        val textInfo: TextInfo,
        val labelEndContent: LabelContent = LabelContent.None,
        val endInfo: EndInfo = EndInfo.None,
        val onClick: (() -> Unit)? = null
    ) {
        /**
         * Convenience form that wraps the plain text fields into a TextInfo with its default
         * colors and no text appearance.
         */
        constructor(
            id: String = UUID.randomUUID().toString(),
            text: String = "",
            subtitle: String = "",
            subtitleLocation: SubtitleLocation = SubtitleLocation.ABOVE,
            backgroundColorOverride: ColorToken? = null,
            labelEndContent: LabelContent = LabelContent.None,
            endInfo: EndInfo = EndInfo.None,
            onClick: (() -> Unit)? = null
        ) : this(
            id = id,
            backgroundColorOverride = backgroundColorOverride,
            textInfo = TextInfo(
                text = text,
                subtitle = subtitle,
                subtitleLocation = subtitleLocation
            ),
            labelEndContent = labelEndContent,
            endInfo = endInfo,
            onClick = onClick
        )
    }

    data class TextInfo(
        val text: String,
        val textColor: ColorToken = ColorToken.Base8,
        val subtitle: String = "",
        val subtitleColor: ColorToken = ColorToken.Base7,
        val subtitleLocation: SubtitleLocation = SubtitleLocation.ABOVE,
        val textAppearance: Int? = null
    )

    sealed class LabelContent {
        data object None : LabelContent()
        data object ProgressIndicator : LabelContent()
        data class Icon(val iconInfo: IconInfo) : LabelContent()
    }

    sealed class EndInfo {
        data object None : EndInfo()
        /**
         * Equality and hash depend only on isChecked, so any two switches in the same state
         * compare equal during diffing.
         */
        class Switch protected constructor() : EndInfo() {
            var isChecked = false
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Switch) return false
                return isChecked == other.isChecked
            }

            override fun hashCode(): Int {
                return isChecked.hashCode()
            }

            override fun toString(): String {
                return "Switch(isChecked=$isChecked)"
            }
        }

        data class Text(
            val endText: String,
            val textColor: ColorToken = ColorToken.Base8
        ) : EndInfo()

        data class Icons(
            val primaryIconInfo: IconInfo? = null,
            val secondaryIconInfo: IconInfo? = null,
            val tertiaryIconInfo: IconInfo? = null
        ) : EndInfo()
    }

    data class IconInfo(
        val resourceID: Int,
        val iconForegroundColor: ColorToken,
        val iconBackgroundColor: ColorToken
    )

    /**
     * Interface definition for a callback to be invoked when an item in this
     * [ItemListView] has been clicked.
     */
    fun interface ItemClickListener {
        /**
         * Called when an item in this [ItemListView] has been clicked.
         *
         * @param item the clicked item's data.
         * @param position the position of the clicked item.
         */
        fun onItemClick(item: Item, position: Int)

        /**
         * Defaults to [onItemClick].
         */
        fun onItemClickAt(item: Item, position: Int) {
            // Lets a lambda-implemented listener handle end-image taps the same way as row taps.
            onItemClick(item, position)
        }
    }

    /**
     * Chooses which subtitle text view the item's subtitle is placed in, above or below the label.
     */
    enum class SubtitleLocation { ABOVE, BELOW }
}
