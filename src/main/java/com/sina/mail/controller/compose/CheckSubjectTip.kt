/*
 * Returns the input_subject_tips string for empty text and an empty string otherwise;
 * whitespace-only text counts as non-empty.
 */
package com.sina.mail.controller.compose

import com.sina.mail.free.R

internal class CheckSubjectTip(
    private val activity: MessageComposeActivity
) : (String) -> String {
    override fun invoke(text: String): String {
        return if (text.isEmpty()) {
            activity.getString(R.string.input_subject_tips)
        } else {
            ""
        }
    }
}
