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

    var onItemClick: ((SettingItem) -> Unit)? = null

    var onToggle: ((checkOng: Boolean, item: SettingItem) -> Unit)? = null

    val cache = LinkedHashMap<Any, Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the cases in onCreateViewHolder. Any value without a case there
     * throws UnsupportedOperationException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SettingItem.ActionItem -> 0
        is SettingItem.ValueItem -> 10
        is SettingItem.AccountSettingItem -> 1
        is SettingItem.AccountInfoItem -> 2
        is SettingItem.ThirdPartyAccountItem -> 3
        is SettingItem.AddAccountSettingItem -> 4
        is SettingItem.DeleteAccountItem -> 5
        is SettingItem.LabelItem -> 6
        is SettingItem.ToggleItem -> 7
        is SettingItem.EditorItem -> 8
        is SettingItem.DividerItem -> 9
        is SettingItem.SwitchItem -> 11
    }

    fun handleClick(holder: RecyclerView.ViewHolder, position: Int) {
        // A click can arrive after its item was removed, when the position is NO_POSITION (-1).
        // getOrNull then yields null, and no callback fires.
        items.getOrNull(position)?.let { onItemClick?.invoke(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun setItems(list: List<SettingItem>) {
        // The list is copied into items, so later changes to the caller's list are not shown until
        // setItems runs again.
        items.clear()
        items.addAll(list)
        // A full rebind is sent because the new list may differ anywhere from the old one.
        notifyDataSetChanged()
    }

    /**
     * The cast holds only if every holder built in onCreateViewHolder extends SettingsItemHolder.
     * Any other holder throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsItemHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                // Passing false leaves attaching the view to RecyclerView. The parent is still
                // used for layout params.
                val binding = ItemSettingsNormalBinding.inflate(inflater, parent, false)
                NormalViewHolder(binding)
            }

            1 -> {
                val binding = ItemSettingsAccountSimpleBinding.inflate(inflater, parent, false)
                AccountSimpleViewHolder(binding)
            }

            2 -> {
                val binding = ItemSettingsAccountDetailFmBinding.inflate(inflater, parent, false)
                AccountDetailFmViewHolder(binding)
            }

            3 -> {
                val binding = ItemSettingsAccountDetailJmBinding.inflate(inflater, parent, false)
                AccountDetailJmViewHolder(binding)
            }

            4 -> {
                val binding = ItemSettingsAppendBinding.inflate(inflater, parent, false)
                AppendViewHolder(binding)
            }

            5 -> {
                val binding = ItemSettingsButtonBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding)
            }

            6 -> {
                val binding = ItemSettingsLabelBinding.inflate(inflater, parent, false)
                LabelViewHolder(binding)
            }

            7 -> {
                val binding = ItemSettingSwitchBinding.inflate(inflater, parent, false)
                SwitchViewHolder(binding)
            }

            8 -> {
                val binding = ItemSettingsEditorBinding.inflate(inflater, parent, false)
                EditorViewHolder(binding)
            }

            9 -> {
                val binding = LayoutSpaceBinding.inflate(inflater, parent, false)
                SpaceViewHolder(binding)
            }

            10 -> {
                val binding = ItemSettingsNormal2Binding.inflate(inflater, parent, false)
                Normal2ViewHolder(binding)
            }

            11 -> {
                val binding = ItemSettingInfoSwitchBinding.inflate(inflater, parent, false)
                InfoSwitchViewHolder(binding)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    private val items = arrayListOf<SettingItem>()

    /** Replaces the first item that equals [item] or has the same class and title. */
    @Synchronized
    fun update(item: SettingItem) {
        // && binds tighter than ||. So an item matches if it is equal, or if it has the same class
        // and the same title.
        val index = items.indexOfFirst { it == item || it.javaClass == item.javaClass && it.title == item.title }
        // If nothing matches, the list stays as it was and no notification is sent.
        if (index >= 0) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

}
