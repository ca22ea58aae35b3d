/*
 * Routes a view click to one of two handlers, chosen by the type code given at construction, by
 * casting its two untyped arguments to the types that branch expects.
 */
package com.sina.mail.controller.maillist

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.readmail.MessageTagItem
import com.sina.mail.newcore.message.MessageTagModel
import app.ad.feed.PlaceholderItem

class AdapterViewClickListener(
    private val `object`: Any,
    private val verOfType: Any,
    private val type: Int
) : View.OnClickListener {

    // type 0: message list item click, otherwise: tag item click
    override fun onClick(v: View) {
        // A mismatched pairing, such as type 0 with a tag item, fails with a ClassCastException at
        // click time, not at construction.
        when (type) {
            0 -> {
                val adapter = `object` as MessageAdapter
                val viewHolder = verOfType as BaseViewHolder
                // The position is read when the click happens, so a holder with no valid position
                // returns without acting; only PlaceholderItem rows reach the callback.
                val item = adapter.data.getOrNull(viewHolder.bindingAdapterPosition) ?: return
                if (item is PlaceholderItem) {
                    adapter.onRemoteSearchClick?.invoke(item)
                }
            }
            else -> {
                val tagItem = `object` as MessageTagItem
                val tagModel = verOfType as MessageTagModel
                tagItem.listener?.onTagDelete(tagItem, tagModel)
            }
        }
    }
}
