/*
 * Shows the category manager's settings rows in a RecyclerView, with one view type and holder
 * class for each CategoryItem subtype. setListSuspendCalDiff replaces the whole list under a
 * mutex. It notifies a plain range insert or removal when either list is empty, and otherwise
 * applies a DiffUtil result computed off the main thread. onBindViewHolder hands each item to its
 * holder's bind. The owner sets the callback fields, and setChecked forwards a switch tap to
 * onItemSwitch.
 */
package com.sina.mail.newcore.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ItemCategoryManagerAddBinding
import com.sina.mail.databinding.ItemCategoryManagerEditBinding
import com.sina.mail.databinding.ItemCategoryManagerInfoLabelBinding
import com.sina.mail.databinding.ItemCategoryManagerLabelBinding
import com.sina.mail.databinding.ItemCategoryManagerSwitchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CategoryManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((item: CategoryItem) -> Unit)? = null
    var onItemSwitch: ((item: CategoryItem, isOpen: Boolean) -> Unit)? = null
    var onItemChecked: ((item: CategoryItem, isChecked: Boolean) -> Unit)? = null

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list. setListSuspendCalDiff
     * replaces it as a whole, just before it notifies, so setting it anywhere else without a
     * notify call leaves RecyclerView out of step with the data.
     */
    var items: List<CategoryItem> = ArrayList()

    val currentList: List<CategoryItem>
        get() = items

    /** A switch row was tapped: reports the state it turns to (the item holds the one before). */
    fun setChecked(item: CategoryItem.Switch) {
        onItemSwitch?.invoke(item, !item.checked)
    }
    /**
     * Makes overlapping setListSuspendCalDiff calls run one at a time, so each diff starts from
     * the list the previous call left. Without it, two calls could both take the same oldItems.
     */
    val mutex = Mutex()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the cases in onCreateViewHolder. For example, a Switch item gives 1
     * and gets a CategorySwitchHolder, while a FolderSwitch item gives 5.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        when (item) {
            is CategoryItem.InfoLabel -> return 0
            is CategoryItem.Switch -> return 1
            is CategoryItem.Label -> return 2
            is CategoryItem.FolderEdit -> return 3
            is CategoryItem.Add -> return 4
            is CategoryItem.FolderSwitch -> return 5
        }
    }

    suspend fun setListSuspendCalDiff(model: SettingsViewModel.CategoryManagerListModel) {
        // With move detection off, DiffUtil reports a moved item as a removal plus an insertion
        // and skips the extra pass over the lists.
        val detectMoves = false
        mutex.withLock {
            val oldItems = items
            val newItems = model.navItems
            // Items are replaced right before each notification (after the diff, not while it is
            // computed), so binds triggered by it read the new list.

            if (oldItems.isEmpty() && newItems.isNotEmpty()) {
                items = newItems
                notifyItemRangeInserted(0, newItems.size)
            } else if (oldItems.isNotEmpty() && newItems.isEmpty()) {
                items = newItems
                notifyItemRangeRemoved(0, oldItems.size)
            } else {
                // The diff is calculated off the main thread and dispatched on the caller's thread.
                val diffResult = withContext(Dispatchers.Default) {
                    DiffUtil.calculateDiff(DiffCallback(oldItems, newItems), detectMoves)
                }
                items = newItems
                diffResult.dispatchUpdatesTo(this@CategoryManagerAdapter)
            }
        }
    }


    /**
     * Holders do their row-specific work by overriding bind; the base bind does nothing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as CategoryMangerItemHolder).bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> viewHolder = CategoryInfoLabelItemHolder(
                ItemCategoryManagerInfoLabelBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            1 -> viewHolder = CategorySwitchHolder(ItemCategoryManagerSwitchBinding.inflate(inflater, parent))
            2 -> viewHolder = CategoryLabelHolder(ItemCategoryManagerLabelBinding.inflate(inflater, parent, false))
            3 -> viewHolder = CategoryEditItemHolder(
                ItemCategoryManagerEditBinding.inflate(inflater, parent, false)
            )
            4 -> viewHolder = AddHolder(ItemCategoryManagerAddBinding.inflate(inflater, parent, false))
            // Types 1 and 5 inflate the same switch layout, so Switch and FolderSwitch rows differ
            // only in how their holder binds the item.
            5 -> viewHolder = CategorySwitchItemHolder(ItemCategoryManagerSwitchBinding.inflate(inflater, parent))
            else -> throw UnsupportedOperationException()
        }
        return viewHolder
    }


    /**
     * areItemsTheSame uses isItemTheSame to pair old and new entries. For a paired entry,
     * areContentsTheSame uses isContentTheSame, and a false result gives a change notification and
     * a rebind instead of a removal and insertion.
     */
    inner class DiffCallback internal constructor(
        val oldList: List<CategoryItem>,
        val newList: List<CategoryItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.isItemTheSame(newItem)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.isContentTheSame(newItem)
        }
    }

}
