/*
 * Shows the accounts as a reorderable list backed by a mutable list that callers fill. onItemMove
 * swaps entries as a drag passes each row, onItemSelected and onItemClear mark the held row, and
 * the release hands the listener a copy of the whole list.
 */
package com.sina.mail.newcore.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ItemOrderAccountBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsItem
import java.util.Collections

/**
 * The accounts in their saved order, one row each; a row is dragged to its new place through
 * AccountItemTouchHelperCallback, and once it is let go the new order goes to [listener].
 */
class AccountOrderAdapter(
    private val context: Context,
    private val listener: OrderChangeListener,
) : RecyclerView.Adapter<AccountOrderAdapter.Holder>() {

    interface OrderChangeListener {
        fun onOrderChanged(accounts: ArrayList<SettingsItem.AccountSimple>)
    }

    class Holder(val binding: ItemOrderAccountBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callers fill this list directly and must notify the adapter themselves; the swaps below
     * reorder it in place.
     */
    val items = ArrayList<SettingsItem.AccountSimple>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_account, parent, false)
        // The binding is built by hand from the inflated view, so the layout's root must be a
        // ConstraintLayout or the cast throws.
        return Holder(
            ItemOrderAccountBinding(
                view as androidx.constraintlayout.widget.ConstraintLayout,
                view.findViewById(R.id.divider), view.findViewById(R.id.accountText)
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.accountText.text = item.title
        holder.binding.divider.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
    }

    fun onItemMove(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) {
        val fromPos = from.bindingAdapterPosition
        val toPos = to.bindingAdapterPosition
        // A holder whose position is NO_POSITION is not placed in the adapter at that moment, so
        // the move is skipped.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) return
        // Swapping one step at a time still keeps the order right: dragging "a" in [a,b,c] from 0
        // to 2 runs swap(0,1) and then swap(1,2), giving [b,c,a].
        Collections.swap(items, fromPos, toPos)
        notifyItemMoved(fromPos, toPos)
    }

    /** The dragged row shows itself selected while it is held. */
    fun onItemSelected(holder: RecyclerView.ViewHolder) {
        holder.itemView.isSelected = true
    }

    fun onItemClear(holder: RecyclerView.ViewHolder) {
        holder.itemView.isSelected = false
        // The listener gets a copy so later drags don't change what it received; this runs on
        // every release, even when the order is unchanged.
        listener.onOrderChanged(ArrayList(items))
    }
}
