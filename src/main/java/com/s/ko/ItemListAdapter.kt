/*
 * Shows a list of items as buttons, each labelled with its item's label resolved against the
 * view's context. setItems diffs the old list against the new one, swaps the list in, then
 * dispatches row-level changes; clicks map the row's current position back to an item and pass it
 * to onItemClick.
 */
package com.s.ko

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.s.common.ItemDiffCallback
import com.s.ks.OptionSelectionItemBinding as ItemButtonBinding

internal class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = listOf<ListItem>()

    /**
     * Defaults to a no-op, so clicks before a listener is assigned do nothing.
     */
    var onItemClick: (ListItem) -> Unit = {}

    class ItemViewHolder(
        val binding: ItemButtonBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ListItem, position: Int) {
            binding.itemButton.text = item.label.resolve(itemView.context)
            // For example, the fourth row gets "item_button3".
            binding.itemButton.contentDescription = "item_button$position"
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemButtonBinding.inflate(inflater, parent, false)
        val viewHolder = ItemViewHolder(binding)
        viewHolder.binding.itemButton.setOnClickListener {
            // The position is read at click time, since the holder may later be rebound to another
            // row.
            handleClick(viewHolder.bindingAdapterPosition)
        }
        return viewHolder
    }

    /**
     * A NO_POSITION value of -1 from a row being removed is ignored rather than indexed.
     */
    fun handleClick(bindingAdapterPosition: Int) {
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        onItemClick(items[bindingAdapterPosition])
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position], position)
    }

    fun setItems(items: List<ListItem>) {
        // Diffing needs the old list, so it runs before the swap; true turns on move detection.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items), true)
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }
}
