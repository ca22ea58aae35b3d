/*
 * Maps the key of the chosen bottom-sheet entry to one action on a single local file: open it in
 * the app or in an external app, mail it, save it to net disk, or delete it. Unknown keys do
 * nothing.
 */
package com.sina.mail.newcore.migration

import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.controller.readmail.AttBottomSheetDialog
import app.util.common.CommonUtils

class AttItemClickListener(
    private val activity: LocalFileListActivity,
    private val item: FileItem
) : AttBottomSheetDialog.OnItemSelectedListener {
    override fun onItemSelected(funItem: AttBottomDialogHepler.FunItem) {
        // Actions that take lists get a one-element list.
        when (funItem.key) {
            "open" -> LocalFileListActivity.openFile(activity, item)
            "externalOpen" -> {
                CommonUtils.openWithExternalApp(activity, item.path, item.mime)
            }
            "send" -> activity.sendMail(listOf(item))
            "saveToNetDisk" -> activity.saveToNetDisk(listOf(item))
            "delete" -> LocalFileListActivity.deleteItems(activity, listOf(item))
        }
    }
}
