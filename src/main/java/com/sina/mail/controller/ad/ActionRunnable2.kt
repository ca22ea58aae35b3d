/*
 * Runs one of four deferred actions chosen by the action code, casting target to the type that
 * code needs. Code 0 is the splash ad timeout posted by MsSplashAdLoader. Code 1 closes a swipe
 * layout, code 2 redraws every netdisk row, and any other code clears a pay web view's back
 * history.
 */
package com.sina.mail.controller.ad

import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.netdisk.NetDiskFileListAdapter
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity

class ActionRunnable2(
    private val target: Any,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                (target as MsSplashAdLoader).apply {
                    onCloseAdListener.onClose()
                    // Destroys every node after this loader in the chain before destroying this
                    // one, so no later node keeps pending callbacks.
                    var next = getNext()
                    while (next != null) {
                        next.onDestroy()
                        next = next.getNext()
                    }
                    HttpLogger.getInstance().logDebug("TTSplashAdLoader", "MS_SP -> destroyNext")
                    onDestroy()
                }
            }
            1 -> {
                (target as MessageListActivity2).messageAdapter?.closeSwipeLayout()
            }
            2 -> {
                (target as NetDiskFileListAdapter).apply {
                    notifyItemRangeChanged(0, itemCount)
                }
            }
            else -> {
                (target as BaseWebViewPayActivity).apply {
                    webView.clearHistory()
                }
            }
        }
    }
}
