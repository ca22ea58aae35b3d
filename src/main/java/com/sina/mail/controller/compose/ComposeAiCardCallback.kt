/*
 * Works out an edit state from a JavaScript result string and the card type. It then opens the AI
 * card dialog for that state through launchForResult with 1014.
 */
package com.sina.mail.controller.compose

import android.webkit.ValueCallback

class ComposeAiCardCallback(private val activity: MessageComposeActivity,
                            private val accountEmail: String,
                            private val type: Int): ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        activity.run {
            // With value "true", type 1 gives 2 and any other type gives 1. Any other value, null
            // included, gives 4 for type 1 and 3 otherwise.
            var editState = if (value == "true") {
                if (type == 1) {
                    2
                } else {
                    1
                }
            } else {
                if (type == 1) {
                    4
                } else {
                    3
                }
            }
            // An aiCardMode of "1" overrides all four cases with 6.
            if (aiCardMode == "1") {
                editState = 6
            }
            // The dialog receives the current subject text and has needAppendBtn set.
            activity.launchForResult(
                ComposeAiCardDialog.createIntent(this, editState, accountEmail,
                    etSubject.text.toString(), needAppendBtn = true),
                1014
            )
        }
    }
}
