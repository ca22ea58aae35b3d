/*
 * Routes a tap on an attachment row to the adapter's swipe delegate. It passes the row root cast
 * to MessageCell, the bound attachment model (which may be null), "more" and false.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.mail.databinding.ItemReadMailAttBinding
import com.sina.mail.layout.maillist.MessageCell

/**
 * 邮件附件列表项点击监听
 */
class AttItemClickListener(
    private val adapter: AttListAdapter,
    private val binding: ItemReadMailAttBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.swipeDelegate.onItemBound(binding.root as MessageCell, binding.attachment?.attachment, "more", false)
    }
}
