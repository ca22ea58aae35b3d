/*
 * Runs one of three UI actions chosen by mode, casting its two untyped payloads to the types that
 * mode expects. Mode 0 ends the text viewer's loading and shows a message, mode 1 opens a mail's
 * quick-reply dialog, and any other value ends a category screen's loading with a fixed network
 * error text.
 */
package com.sina.mail.controller.document

import com.bifan.txtreaderlib.bean.TxtMsg
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.newcore.setting.CategoryManagerActivity

class ActivityActionRunnable<T1 : Any?, T2 : Any?>(val data1: T1, val data2: T2, val mode: Int) :
    Runnable {
    override fun run() {
        // A payload that does not match its mode's expected type makes the cast throw
        // ClassCastException inside run.
        when (mode) {
            0 -> {
                val activity = data1 as TxtViewerActivity
                val txtMsg = data2 as TxtMsg

                activity.dismissLoading()
                activity.showMessage(txtMsg.toString())
            }

            1 -> {
                val mailUid = data1 as String
                val activity = data2 as ReadMailActivity

                ReadMailActivity.DocumentHtmlCallback.showQuickReplyDialog(activity, mailUid)
            }

            else -> {
                val activity = data1 as CategoryManagerActivity
                val tag = data2 as String

                activity.dismissLoading(tag, false, "网络有些问题，请检查网络连接")
            }
        }


    }
}
