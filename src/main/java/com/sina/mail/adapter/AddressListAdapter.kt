package com.sina.mail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The rows of the reading screen's to/cc/bcc lists: an address's display name over its email. */
class AddressListAdapter(context: Context, items: List<AddressItem>) :
    ArrayAdapter<AddressListAdapter.AddressItem>(context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {

    class AddressItem(val displayName: String, val email: String)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val item = getItem(position) ?: return view
        view.findViewById<TextView>(android.R.id.text1).text = item.displayName
        view.findViewById<TextView>(android.R.id.text2).text = item.email
        return view
    }
}
