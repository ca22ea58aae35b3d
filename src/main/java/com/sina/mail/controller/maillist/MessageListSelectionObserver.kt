/*
 * Takes a (selected, total) count pair and updates the multi-select title and the select-all
 * label. In edit mode it also recomputes the bottom menu from the selected envelopes.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.Observer
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageEnvelopeModel

class MessageListSelectionObserver(val activity: MessageListActivity2) : Observer<Any?> {

    override fun onChanged(pair: Any?) {
        // The value must be a Pair of Numbers, or the cast throws. A missing adapter stops the
        // update only after the cast.
        pair as Pair<*, *>
        val selectedCount = (pair.first as Number).toInt()
        val total = (pair.second as Number).toInt()
        val adapter = activity.messageAdapter ?: return
        val s = if (selectedCount > 0) activity.getString(R.string.message_selected_count, selectedCount)
        else activity.getString(R.string.message_select_mode_title)
        activity.mMultiEditTitle.text = s
        // A total of zero never counts as all selected, so an empty list shows select all.
        val allSelected = selectedCount == total && total != 0
        activity.btnSelectAll.text = activity.getString(if (allSelected) R.string.unselect_all else R.string.select_all)
        if (adapter.inEditMode) {
            val currentState = activity.allowOptionsHelper
            val selectedItems = adapter.selectedItems
            val selectedEmails = selectedItems.filterIsInstance<MessageEnvelopeModel>()
            val flags = currentState.computeSelectionFlags(selectedEmails)
            activity.updateBottomMenu(flags)
        }
    }
}
