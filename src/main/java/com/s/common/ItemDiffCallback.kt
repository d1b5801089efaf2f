/*
 * Compares an old and a new list of items for DiffUtil, using plain equals() for every check.
 */
package com.s.common

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is equals(), so an item whose fields change counts as one removal plus one
        // insertion.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents use the same check, so any pair judged the same is never reported as changed.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
