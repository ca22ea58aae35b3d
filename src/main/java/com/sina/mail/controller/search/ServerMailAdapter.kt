/*
 * Shows server-side mail envelopes in a list, with diffing run on a shared background executor.
 * Each bind fills in the sender, date, subject and sketch, toggles the flag icons, and reports row
 * clicks to the listener. The listener is read at click time, so one set later still applies.
 */
package com.sina.mail.controller.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.adapter.ExecutorHolder
import com.sina.mail.databinding.ItemServerMessageLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageServerEnvelopModel

class ServerMailAdapter :
    BaseQuickAdapter<MessageServerEnvelopModel, BaseViewHolder>(R.layout.item_server_message_layout) {
    var clickListener: ServerMailClickListener? = null

    override fun convert(holder: BaseViewHolder, item: MessageServerEnvelopModel) {
        ItemServerMessageLayoutBinding.bind(holder.itemView).apply {
            senderText.text = item.displayAddressName
            // The attachment and important icons collapse when absent, while the star and read
            // icons turn invisible so the row keeps their space.
            attIcon.visibility = if (item.hasAttachment) View.VISIBLE else View.GONE
            importantIcon.visibility = if (item.isImportant) View.VISIBLE else View.GONE
            starIcon.visibility = if (item.isStarred) View.VISIBLE else View.INVISIBLE
            // The read icon is shown only for unread mail.
            readIcon.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
            dateText.text = item.date
            sketchText.text = item.sketch
            subjectText.text = item.subject

            root.setOnClickListener {
                clickListener?.onMailClick(item)
            }

        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Binds the item view once when its holder is created
        ItemServerMessageLayoutBinding.bind(viewHolder.itemView)
    }

    init {
        // Lists are compared with the model's shared diff callback, off the main thread.
        setDiffConfig(BrvahAsyncDifferConfig.Builder(MessageServerEnvelopModel.commonDiffCallback).setBackgroundThreadExecutor(
            ExecutorHolder.executor).build())
    }

    interface ServerMailClickListener {
        fun onMailClick(model: MessageServerEnvelopModel)
    }
}
