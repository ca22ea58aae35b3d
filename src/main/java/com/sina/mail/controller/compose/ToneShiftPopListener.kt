/*
 * Handles a choice from the tone-shift popup. The label is compared with four localized tone
 * names. A match logs an analytics event and asks the dialog for AI content with codes 7 to 10,
 * for business, colloquial, friendly and strict in that order. The popup is dismissed afterwards,
 * including when no label matched.
 */
package com.sina.mail.controller.compose

import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class ToneShiftPopListener(private val dialog: ComposeAiCardDialog) : (String) -> Unit {
    override fun invoke(name: String) {
        if (name == dialog.getString(R.string.tone_business)) {
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_business",
                "语气转变-商务"
            )
            dialog.createAiContent(7)
        } else if (name == dialog.getString(R.string.tone_colloquial)) {
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_colloquialism",
                "语气转变-口语化"
            )
            dialog.createAiContent(8)
        } else if (name == dialog.getString(R.string.tone_friendly)) {
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_friendly",
                "语气转变-友好"
            )
            dialog.createAiContent(9)
        } else if (name == dialog.getString(R.string.tone_strict)) {
            // This event id is the same one the translation listener sends.
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_mad",
                "语气转变-严厉"
            )
            dialog.createAiContent(10)
        }
        dialog.toneShiftPopWindow?.dismiss()
    }
}
