/*
 * Dialog callback that sets isRefreshing before onBackPressed, so the screen finishes at any
 * folder depth instead of stepping up one level.
 */
package com.sina.mail.controller.netdisk

import com.sina.lib.common.dialog.LottieProgressDialog

internal class ListingRetryAction(private val activity: NetDiskFileListActivity) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        activity.netDiskViewModel.isRefreshing = true
        activity.onBackPressed()
    }
}
