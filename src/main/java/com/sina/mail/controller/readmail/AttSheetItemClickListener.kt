/*
 * Handles a tap on a bottom-sheet function item: an enabled item notifies the dialog's listener,
 * if one is set, and then dismisses the sheet.
 */
package com.sina.mail.controller.readmail

import android.view.View

class AttSheetItemClickListener(
    private val dialog: ReadMailAttBottomSheetDialog,
    private val item: ReadMailAttBottomSheetDialog.FunItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A disabled item swallows the tap and leaves the sheet open.
        if (item.isEnable) {
            dialog.listener?.onFunItemClick(item)
            dialog.dismiss()
        }
    }
}
