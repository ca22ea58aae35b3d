package com.sina.mail.controller.contact

import androidx.lifecycle.Observer
import app.maillist.item.PositionedListItem
import com.sina.mail.model.dvo.ContactListModel

class ContactListObserver(val fragment: ContactListFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // 列表更新
        @Suppress("UNCHECKED_CAST")
        val adItems = value as List<PositionedListItem>
        fragment.filters = adItems
        // Only contact items are kept from the adapter, so ads from the previous merge are dropped
        // before the new ones merge in.
        val items = fragment.adapter.data.filterIsInstance<ContactListModel.Item>()

        fragment.adapter.submitList(fragment.feedAdHelper.mergeAdItems(items, adItems))
    }
}
