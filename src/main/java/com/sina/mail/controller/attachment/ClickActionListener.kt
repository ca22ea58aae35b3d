/*
 * Routes a view click to one of two handlers chosen by an integer kind. It casts the untyped owner
 * and payload to the types that handler needs.
 */
package com.sina.mail.controller.attachment

import android.view.View
import com.sina.mail.controller.compose.MailTemplateAdapter
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo

class ClickActionListener(private val owner: Any, private val payload: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind 0: share function item click; otherwise: mail template click
        when (kind) {
            // Kind 0 hands the share item to the view holder's item-click consumer.
            0 -> {
                // Nothing checks the types at construction, so an owner or payload that does not
                // match the kind throws ClassCastException on click.
                owner as AttEditShareDialog.ShareFuncAdapter.ShareFuncViewHolder
                payload as AttEditShareDialog.ShareFuncItem
                owner.onItemClick.accept(payload)
            }

            else -> {
                owner as MailTemplateAdapter.MailTemplateListener?
                payload as VipCategoryPojo
                owner?.onTemplateClick(payload)
            }
        }
    }
}
