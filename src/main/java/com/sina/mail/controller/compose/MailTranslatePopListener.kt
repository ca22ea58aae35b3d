/*
 * Handles a choice from the translation popup. A label equal to the localized Chinese or English
 * string logs an analytics event and asks the dialog to generate AI content with code 11 or 12.
 * The popup is then dismissed in every case, even for an unmatched label.
 */
package com.sina.mail.controller.compose

import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class MailTranslatePopListener constructor(private val dialog: ComposeAiCardDialog) :
    (String) -> Unit {
    override fun invoke(name: String) {
        if (name == dialog.getString(R.string.chinese)) {
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_mad",
                "翻译-中文"
            )
            dialog.createAiContent(11)
        } else if (name == dialog.getString(R.string.english)) {
            MobclickAgent.onEvent(
                dialog,
                "ai_tone_mad",
                "翻译-英文"
            )
            dialog.createAiContent(12)
        }
        dialog.mailTranslatePopWindow?.dismiss()
    }
}
