/*
 * Dialog callback that marks a result as ready and sets isRefreshing, so onBackPressed finishes
 * the screen instead of popping folders. In search mode it also asks the caller to finish.
 */
package com.sina.mail.controller.netdisk

import com.sina.lib.common.dialog.LottieProgressDialog

internal class ListingFinishAction(private val activity: NetDiskFileListActivity) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        if (activity.isSearchMode) {
            activity.finishOnBack = true
        }
        activity.netDiskViewModel.isRefreshing = true
        activity.hasResult = true
        activity.onBackPressed()
    }
}
