/*
 * Connects pull-to-refresh to the pay activity, which reloads its data when a refresh begins.
 */
package com.sina.mail.controller.pay.base

import android.view.View
import ptr.PtrRefreshCallback
import `in`.srain.cube.views.ptr.PtrFrameLayout

class PayRefreshHandler(
    private val activity: BaseWebViewPayActivity
) : PtrRefreshCallback {

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        activity.refreshData()
    }

    override fun checkCanRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        // canScrollVertically(-1) is false only at the top, so a pull starts a refresh only once
        // the page is fully scrolled up.
        return !activity.webView.canScrollVertically(-1)
    }

}
