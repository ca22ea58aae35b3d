package com.sina.mail.controller.contact

import androidx.lifecycle.Observer
import app.maillist.item.PositionedListItem

class ContactListObserver(val fragment: ContactListFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // 列表更新
        @Suppress("UNCHECKED_CAST")
        val adItems = value as List<PositionedListItem>
        fragment.filters = adItems
        // The contact rows last shown, without the ads of the previous merge; the adapter's own data
        // would still hold the rows before a list it has not yet taken (its diff runs off the main
        // thread), and merging into those would put them back.
        val items = fragment.contactItems

        fragment.adapter.submitList(fragment.feedAdHelper.mergeAdItems(items, adItems))
    }
}
