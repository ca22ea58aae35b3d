/*
 * Forwards a tap on a tag view to the tag item's listener, with that item and its tag model. The
 * tap is ignored when no listener is set.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.mail.newcore.message.MessageTagModel

class MessageTagClickListener(
    private val tagItem: MessageTagItem,
    private val tag: MessageTagModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tagItem.listener?.let {
            tagItem.let { self ->
                it.onTagClick(self, tag)
            }
        }
    }
}
