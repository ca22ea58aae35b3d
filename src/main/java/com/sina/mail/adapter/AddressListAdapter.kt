package com.sina.mail.adapter

import android.content.Context
import android.widget.ArrayAdapter

/** The addresses of a mail header's recipient lists: each row shows the display name and the address. */
class AddressListAdapter(context: Context, items: List<AddressItem>) :
    ArrayAdapter<AddressListAdapter.AddressItem>(context, android.R.layout.simple_list_item_1, items) {

    class AddressItem(val displayName: String, val email: String) {
        // The row's text; a name that is only the address is not shown twice.
        override fun toString() = if (displayName.isEmpty() || displayName == email) email else "$displayName <$email>"
    }
}
