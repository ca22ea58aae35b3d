/*
 * A RecyclerView adapter for the drawer list. items mixes function-zone entries, accounts and
 * folders, and each row's class picks its view type and holder. Taps on function and folder rows
 * go to onItemClick through a function reference, and account rows reach it through their inner
 * holder. clickInterceptor then decides whether the tap selects the row or only reaches
 * onItemClickListener. selectedItem is matched by reference when rows are bound. updateElements
 * must re-map it to an element of the new list, or no row would be highlighted.
 */
package com.sina.mail.newcore.account

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.databinding.MainAccountCellBinding
import com.sina.mail.databinding.MainFolderCellBinding
import com.sina.mail.databinding.MainFunctionalCellBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.FunctionZoneItem

/**
 * The drawer's list: the function zone (all inboxes, starred, drafts, ...), then each account and,
 * under an expanded account, its folders. One row at a time is selected.
 */
class AccountNavAdapter(val lifecycleScope: LifecycleCoroutineScope) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Whether a tapped row is selected (true) or only handed to [onItemClickListener] (false). */
    var clickInterceptor: ((ListItem) -> Boolean)? = null

    /**
     * Receives tapped rows that clickInterceptor turned down. Those rows are not selected.
     */
    var onItemClickListener: ((ListItem) -> Unit)? = null

    /**
     * Called on each selection, by tap or through select. It is not called when updateElements
     * re-maps or clears the selection.
     */
    var onItemSelectedListener: ((ListItem) -> Unit)? = null

    /**
     * Backs every adapter position, and updateElements is the method here that replaces it and
     * notifies the view.
     */
    val items = ArrayList<ListItem>()

    /**
     * Highlighted only if it is the very object held in items, because onBindViewHolder compares
     * with ===.
     */
    var selectedItem: ListItem? = null
        private set

    /** Shows [list]; the selection stays on the row that is the same item as before. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateElements(list: List<ListItem>) {
        items.clear()
        items.addAll(list)
        // The old selection is swapped for the new list's matching element, found with
        // isItemTheSame. If the same folder arrives as a new object, that new object becomes
        // selected and its row stays highlighted. If nothing matches, the selection becomes null.
        selectedItem = selectedItem?.let { old -> items.firstOrNull { it.isItemTheSame(old) } }
        // The whole list is redrawn, since rows may have been added, removed or reordered.
        notifyDataSetChanged()
    }

    /** Selects [item] and hands it to [onItemSelectedListener]; [fromUser] tells a tap apart. */
    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(item: ListItem, fromUser: Boolean) {
        selectedItem = item
        // A full rebind clears the highlight on the old row and sets it on the new one.
        notifyDataSetChanged()
        onItemSelectedListener?.invoke(item)
    }

    fun select(item: ListItem, fromUser: Boolean) = selectItem(item, fromUser)

    private fun onItemClick(position: Int) {
        // bindingAdapterPosition can be -1 while the layout changes. getOrNull then returns null,
        // and the tap is ignored.
        val item = items.getOrNull(position) ?: return
        // A null interceptor or a true result selects the row. Only an explicit false hands the
        // tap to onItemClickListener.
        if (clickInterceptor?.invoke(item) != false) {
            selectItem(item, true)
        } else {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every item that is neither a FunctionZoneItem nor an AccountModel becomes a folder row and
     * is cast to FolderModel when bound.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FunctionZoneItem -> TYPE_FUNCTION
        is AccountModel -> TYPE_ACCOUNT
        else -> TYPE_FOLDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FUNCTION -> FunctionalCellViewHolder(MainFunctionalCellBinding.inflate(inflater, parent, false), ::onItemClick)
            TYPE_ACCOUNT -> AccountCellViewHolder(MainAccountCellBinding.inflate(inflater, parent, false))
            else -> FolderCellViewHolder(MainFolderCellBinding.inflate(inflater, parent, false), ::onItemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Set on every bind so that a recycled view does not keep another row's highlight.
        holder.itemView.isSelected = item === selectedItem
        when (holder) {
            is FunctionalCellViewHolder -> holder.bind(item as FunctionZoneItem)
            is AccountCellViewHolder -> holder.bind(item as AccountModel)
            is FolderCellViewHolder -> holder.bind(item as FolderModel)
        }
    }

    class FunctionalCellViewHolder(
        val binding: MainFunctionalCellBinding,
        val onItemClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read when tapped, not when bound, so the tap follows later moves.
            itemView.setOnClickListener { onItemClick.invoke(bindingAdapterPosition) }
        }

        fun bind(item: FunctionZoneItem) {
            binding.iconImage.setImageResource(item.iconId)
            binding.titleText.text = item.displayName
            // A count of zero or less shows empty text, and the view stays visible.
            binding.countText.text = if (item.numberMark > 0) item.numberMark.toString() else ""
        }
    }

    inner class AccountCellViewHolder(val binding: MainAccountCellBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { onItemClick(bindingAdapterPosition) }
        }

        fun onItemClick(position: Int) = this@AccountNavAdapter.onItemClick(position)

        fun bind(item: AccountModel) {
            binding.emailText.text = item.email
            binding.countText.text = if (item.unreadCount > 0) item.unreadCount.toString() else ""
            binding.arrowImage.setImageResource(R.drawable.ic_arrow_down)
            // The arrow points up (rotated 180) for an expanded account and down for a collapsed
            // one.
            binding.arrowImage.rotation = if (item.expanded) 180f else 0f
        }
    }

    class FolderCellViewHolder(
        val binding: MainFolderCellBinding,
        val onItemClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { onItemClick.invoke(bindingAdapterPosition) }
        }

        fun bind(item: FolderModel) {
            binding.nameText.text = item.name
            binding.countText.text = if (item.unreadCount > 0) item.unreadCount.toString() else ""
            // Unlike the other rows, the folder count is removed from the layout when there is
            // nothing unread.
            binding.countText.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val TYPE_FUNCTION = 0
        private const val TYPE_ACCOUNT = 1
        private const val TYPE_FOLDER = 2
    }
}
