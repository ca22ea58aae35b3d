/*
 * Runnable that picks one action by mode. Mode 0 returns the selected attachments' uuids to the
 * caller as the "selectedUuids" extra with RESULT_OK, then closes the activity. Mode 1 puts a
 * NetDiskFileListAdapter into select mode when the activity is in pickup mode. Any other mode
 * increments or inserts each contact through the DaoHolder's dao.
 */
package com.sina.mail.controller.attachment

import android.app.Activity
import android.content.Intent
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.NetDiskFileListAdapter
import com.sina.mail.core.Contact
import com.sina.mail.core.repo.DaoHolder
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * 功能: 延迟执行的任务, 按 mode 区分用途
 */
class DelayedResultTask(val target: Any, val param: Any, val mode: Int): Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val target = target as AttachmentStoreActivity
                Intent().run {
                    // Keeps the list order, and keeps duplicate uuids: three attachments give a
                    // three-item extra.
                    val uuidSet = (param as List<AttachmentModel>).map { it.attachment.uuid }
                    putStringArrayListExtra("selectedUuids", ArrayList(uuidSet))
                    // The result has to be set before finish, or the calling activity will not
                    // receive it.
                    target.setResult(Activity.RESULT_OK, this)
                    target.finish()
                }
            }
            1 -> {
                val target = target as NetDiskFileListAdapter
                val param = param as NetDiskFileListActivity
                target.setSelectMode(param.isPickupMode)
            }
            else -> {
                val target = target as DaoHolder
                val itr = (param as List<Contact>).listIterator()
                while (itr.hasNext()) {
                    val it = itr.next()
                    target.dao.incrementOrInsert(it.email, it.name)
                }
            }
        }
    }
    /**
     * Fixes mode at 2, so the address list reaches the contact branch.
     */
    constructor(addresses: ArrayList<*>, holder: DaoHolder): this(holder, addresses, 2)
}
