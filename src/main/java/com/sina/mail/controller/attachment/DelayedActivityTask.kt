/*
 * Runnable that picks one action by mode when run. Mode 0 casts target to AttachmentStoreActivity
 * and hands it the attachment list to forward. Mode 1 loads the param string as HTML into an
 * OnlyReadMailActivity's web view. Any other mode casts target to DaoHolder and increments or
 * inserts each contact. If target or param does not match the chosen mode, the cast throws when
 * the task runs.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.readmail.OnlyReadMailActivity
import com.sina.mail.core.Contact
import com.sina.mail.core.repo.DaoHolder
import com.sina.mail.newcore.attachment.AttachmentModel
import java.io.Serializable

/**
 * 功能: 延迟执行的任务, 按 mode 区分用途
 */
class DelayedActivityTask private constructor(val mode: Int, val target: Any, val param: Any): Runnable {

    /**
     * Public entry for activity work; the caller picks the mode, as MenuActionConsumer does with 0
     * for "send".
     */
    constructor(target: SMBaseActivity, param: Serializable, mode: Int): this(mode, target, param)

    override fun run() {
        when (mode) {
            0 -> {
                val target = target as AttachmentStoreActivity
                target.handleForwardAtt(param as List<AttachmentModel>)
            }
            1 -> {
                val target = target as OnlyReadMailActivity
                // The asset base URL lets relative links in the HTML resolve under webbase; a null
                // webView skips the load.
                target.webView?.loadDataWithBaseURL("file:///android_asset/webbase/", param as String, "text/html", "utf-8", null)
            }
            else -> {
                val target = target as DaoHolder
                (param as List<Contact>).forEach {
                    target.dao.incrementOrInsert(it.email, it.name)
                }
            }
        }
    }
    /**
     * Always uses mode 2, so the address list takes the contact branch.
     */
    constructor(addresses: ArrayList<*>, holder: DaoHolder): this(2, holder, addresses)
}
