/*
 * Pull-to-refresh handler for the pay web page: a pull is allowed only when the webView cannot
 * scroll further up, and starting a refresh calls updateData.
 */
package app.pay.callback

import android.view.View
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PayRefreshHandler(private val activity: BaseWebViewPayActivity) : PtrHandler {

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        activity.updateData()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return !activity.webView.canScrollVertically(-1)
    }
}
