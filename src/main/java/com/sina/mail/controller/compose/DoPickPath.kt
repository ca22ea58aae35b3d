/*
 * Adds a picked local file to the draft as an attachment after rejecting empty files.
 */
package com.sina.mail.controller.compose

import java.io.File

suspend fun MessageComposeActivity.doPickPath(absPath: String) {
    val file = File(absPath)
    // File.length() is 0 both for empty files and for missing paths, so both cases are rejected.
    if (file.length() <= 0) {
        showToast("无法发送空文件，请重新选择")
        return
    }

    val att = messageComposeViewModel.appendAttFromFile(draftUuid, file)
    refreshAttCardLayout()
    addDraftAttachment(att)
}
