/*
 * On click, logs the refuse analytics event and requests AI content from the dialog with code 14.
 * requireContext throws if the dialog is not attached.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.lib.common.util.ViewConsumer
import com.umeng.analytics.MobclickAgent

class QuickReplyRefuseConsumer(val dialog: QuickReplyDialog) : ViewConsumer {

    override fun accept(value: View) {
        MobclickAgent.onEvent(dialog.requireContext(), "ai_reply_refuse", "智能回复-表达谢绝")
        dialog.goAiContent(14)
    }
}
