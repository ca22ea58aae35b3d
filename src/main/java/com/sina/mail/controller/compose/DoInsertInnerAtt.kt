/*
 * Turns a normal draft attachment into an inline one, then asks the editor to show it by uuid.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.LocalDraftNormalAttachment

suspend fun MessageComposeActivity.doInsertInnerAtt(normalAtt: LocalDraftNormalAttachment) {
    messageComposeViewModel.convertDraftAttToInner(normalAtt)
    // Runs only after the suspending conversion returns.
    webView?.evaluateJavascript("postImage('${normalAtt.uuid}')", null)
}
