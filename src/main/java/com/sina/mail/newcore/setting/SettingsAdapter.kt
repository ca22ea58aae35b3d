/*
 * Shows a list of settings rows in a RecyclerView, choosing one row layout per SettingsItem
 * subtype. getItemViewType turns each item's class into an integer, onCreateViewHolder inflates
 * the matching binding and holder for that integer, and onBindViewHolder passes the item to the
 * holder's bind. Holders report user actions back through handleClick and handleToggle, which look
 * the item up by position and pass it to the onItemClick or onToggle callbacks. The list is
 * replaced as a whole by setItems or patched one row at a time by update.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ItemSettingInfoSwitchBinding
import com.sina.mail.databinding.ItemSettingSwitchBinding
import com.sina.mail.databinding.ItemSettingsAccountDetailFmBinding
import com.sina.mail.databinding.ItemSettingsAccountDetailJmBinding
import com.sina.mail.databinding.ItemSettingsAccountSimpleBinding
import com.sina.mail.databinding.ItemSettingsAppendBinding
import com.sina.mail.databinding.ItemSettingsButtonBinding
import com.sina.mail.databinding.ItemSettingsEditorBinding
import com.sina.mail.databinding.ItemSettingsLabelBinding
import com.sina.mail.databinding.ItemSettingsNormal2Binding
import com.sina.mail.databinding.ItemSettingsNormalBinding
import com.sina.mail.databinding.LayoutSpaceBinding

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((SettingsItem) -> Unit)? = null

    var onToggle: ((checkOng: Boolean, item: SettingsItem) -> Unit)? = null

    val cache = LinkedHashMap<Any, Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each number here must have a matching branch in onCreateViewHolder. For example, Normal2
     * maps to 10, which builds a NormalItemHolder2. Any other subtype gets -1, and
     * onCreateViewHolder then throws UnsupportedOperationException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SettingsItem.Normal -> 0
        is SettingsItem.Normal2 -> 10
        is SettingsItem.AccountSimple -> 1
        is SettingsItem.FMAccountDetail -> 2
        is SettingsItem.JMAccountDetail -> 3
        is SettingsItem.ButtonAppend -> 4
        is SettingsItem.Button -> 5
        is SettingsItem.Label -> 6
        is SettingsItem.Switch -> 7
        is SettingsItem.Editor -> 8
        is SettingsItem.Space -> 9
        is SettingsItem.InfoSwitch -> 11
        else -> -1
    }

    /**
     * The holder argument is not used. An unbound holder reports RecyclerView.NO_POSITION (-1),
     * and an out-of-range position makes getOrNull return null, so neither reaches onItemClick.
     */
    fun handleClick(holder: RecyclerView.ViewHolder, position: Int) {
        items.getOrNull(position)?.let { onItemClick?.invoke(it) }
    }

    /** Hands a switch row's new state to [onToggle], as [handleClick] does for clicks. */
    fun handleToggle(position: Int, checked: Boolean) {
        items.getOrNull(position)?.let { onToggle?.invoke(checked, it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun setItems(list: List<SettingsItem>) {
        // The adapter copies the caller's elements into its own list. Adding or removing elements
        // in the caller's list afterwards does not change the rows shown.
        items.clear()
        items.addAll(list)
        // The whole list may have changed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Every holder built by onCreateViewHolder must extend SettingsItemHolder, or this cast
     * throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsItemHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = ItemSettingsNormalBinding.inflate(inflater, parent, false)
                NormalItemHolder(binding)
            }

            1 -> {
                val binding = ItemSettingsAccountSimpleBinding.inflate(inflater, parent, false)
                AccountSimpleItemHolder(binding)
            }

            2 -> {
                val binding = ItemSettingsAccountDetailFmBinding.inflate(inflater, parent, false)
                AccountDetailHolder(binding)
            }

            3 -> {
                val binding = ItemSettingsAccountDetailJmBinding.inflate(inflater, parent, false)
                JmAccountDetailHolder(binding)
            }

            4 -> {
                val binding = ItemSettingsAppendBinding.inflate(inflater, parent, false)
                AppendItemHolder(binding)
            }

            5 -> {
                val binding = ItemSettingsButtonBinding.inflate(inflater, parent, false)
                ButtonItemHolder(binding)
            }

            6 -> {
                val binding = ItemSettingsLabelBinding.inflate(inflater, parent, false)
                LabelHolder(binding)
            }

            7 -> {
                val binding = ItemSettingSwitchBinding.inflate(inflater, parent, false)
                SwitchItemHolder(binding)
            }

            8 -> {
                val binding = ItemSettingsEditorBinding.inflate(inflater, parent, false)
                SettingsEditorHolder(binding)
            }

            9 -> {
                val binding = LayoutSpaceBinding.inflate(inflater, parent, false)
                SpaceItemHolder(binding)
            }

            10 -> {
                val binding = ItemSettingsNormal2Binding.inflate(inflater, parent, false)
                NormalItemHolder2(binding)
            }

            11 -> {
                val binding = ItemSettingInfoSwitchBinding.inflate(inflater, parent, false)
                InfoSwitchHolder(binding)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * This list is private. Only setItems and update write to it, and both are synchronized on the
     * adapter.
     */
    private val items = arrayListOf<SettingsItem>()

    /** Replaces the first item that equals [item] or has the same class and title. */
    @Synchronized
    fun update(item: SettingsItem) {
        // The && check binds tighter than ||. For example, a new Switch with title "A" replaces
        // the existing Switch titled "A", even if its other fields differ. If no item matches, the
        // index is -1 and the list is left unchanged; the item is not appended.
        val index = items.indexOfFirst { it == item || it.javaClass == item.javaClass && it.title == item.title }
        if (index >= 0) {
            items[index] = item
            // Only the replaced row is rebound, not the whole list.
            notifyItemChanged(index)
        }
    }

}
