/*
 * Runs one of five deferred UI actions on a target object, chosen by the integer action code, so
 * one Runnable class can be posted to a Handler or view and cast its target only when it runs.
 * Code 0 reports a splash-ad timeout and fails the loader over, 1 refreshes every adapter row, 2
 * closes a pay screen, 3 dismisses an undo dialog, and any other code recomputes a picker's height
 * from window insets.
 */
package com.sina.mail.controller.ad

import android.os.Looper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.attachment.AttachmentStoreAdapter
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.dialog.DeleteUndoDialog
import com.sina.mail.newcore.editor.BottomAttPicker

/**
 * The target's type must match the action code; a mismatch throws ClassCastException when the
 * runnable runs, not when it is built.
 */
class ActionRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                (target as BeiziSplashAdLoader).apply {
                    AdMobClickAgentHelper.instance.onRequestResult("0020219",
                        errorMsg = "requestTimeOut",id = ps, adReback = false)
                    failLoad()
                }
            }

            1 -> {
                (target as AttachmentStoreAdapter).notifyItemRangeChanged(0, target.itemCount)
            }

            2 -> {
                (target as BaseWebViewPayActivity).finish()
            }

            3 -> {
                val dialog = target as DeleteUndoDialog
                // only dismiss on the main thread
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    try {
                        dialog.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        HttpLogger.getInstance().logDebug("deleteUndo",
                            "delayRunnable: dismissAllowingStateLoss error\uff1a${e.message}")
                    }
                }
            }
            else -> {
                val p = target as BottomAttPicker
                // Null insets, as for a view not attached to a window, skip the height update
                // entirely.
                ViewCompat.getRootWindowInsets(p)?.let { wrapper ->
                    val bars = wrapper.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val ime = wrapper.getInsets(WindowInsetsCompat.Type.ime())
                    val isKeyboardVisible = wrapper.isVisible(WindowInsetsCompat.Type.ime())

                    val targetHeight = p.calcTargetHeight(ime, bars, isKeyboardVisible)
                    p.updateStateForHeight(targetHeight, isKeyboardVisible)
                }
            }
        }
    }


}
