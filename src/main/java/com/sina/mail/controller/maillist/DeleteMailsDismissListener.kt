/*
 * Dismiss callback for a dialog: whatever dialog it receives, it calls animateBottomBar(true) on
 * the activity.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.dialog.BaseDialogFragment

class DeleteMailsDismissListener(
    private val activity: MessageListActivity2,
) : (BaseDialogFragment) -> Unit {
    override fun invoke(it: BaseDialogFragment) {
        activity.animateBottomBar(true)
    }
}
