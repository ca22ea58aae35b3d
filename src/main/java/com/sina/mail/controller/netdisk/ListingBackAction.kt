/*
 * Dialog callback that leaves the current listing level through the activity's onBackPressed and
 * ignores the dialog argument.
 */
package com.sina.mail.controller.netdisk

import com.sina.lib.common.dialog.LottieProgressDialog

internal class ListingBackAction(private val activity: NetDiskFileListActivity) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        activity.netDiskViewModel
        activity.onBackPressed()
    }
}
