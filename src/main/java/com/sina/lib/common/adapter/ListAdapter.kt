/*
 * Gives a RecyclerView adapter whose item count follows an AsyncListDiffer. submitList hands each
 * new list to the differ, which diffs it on the given background executor and reports the
 * resulting inserts, removals, moves and changes to this adapter. Subclasses should read items
 * from getCurrentList.
 */
package com.sina.lib.common.adapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executor

abstract class ListAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    backgroundExecutor: Executor
) : RecyclerView.Adapter<VH>() {
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback)
            .setBackgroundThreadExecutor(backgroundExecutor)
            .build()
    )

    fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        // commitCallback runs once the new list is committed, which can be after this call
        // returns.
        differ.submitList(list, commitCallback)
    }

    fun getCurrentList(): List<T> {
        return differ.currentList
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
