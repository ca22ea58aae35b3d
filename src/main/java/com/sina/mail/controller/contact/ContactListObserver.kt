package com.sina.mail.controller.contact

import androidx.lifecycle.Observer
import com.sina.mail.model.dvo.ContactListModel

class ContactListObserver(val fragment: ContactListFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // 列表更新
        value as List<*>
        fragment.adItems = value
        // Only contact items are kept from the adapter, so ads from the previous merge are dropped
        // before the new ones merge in.
        val items = fragment.mAdapter.data.filterIsInstance<ContactListModel.Item>()
        val adItems = value

        fragment.mAdapter.E(fragment.adLoader.mergeAdLists(items, adItems))
    }
}
