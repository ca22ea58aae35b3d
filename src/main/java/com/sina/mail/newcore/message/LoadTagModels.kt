/*
 * Loads a message by key on the IO dispatcher and returns the tag models that the companion
 * getTagModels builds for it.
 */
package com.sina.mail.newcore.message

import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.fmcore.FMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据 messageLoadKey 找到邮件, 返回该邮件的标签模型
 */
suspend fun MessageViewModel.getTagModels(messageLoadKey: MessageLoadKey): List<MessageTagModel> {
    return withContext(Dispatchers.IO) {
        val models = ArrayList<MessageTagModel>()
        // A missing message or a non-FMMessage yields an empty list, not null or an error.
        val m = loadMessage(messageLoadKey) as? FMMessage
        if (m != null) {
            models.addAll(MessageViewModel.getTagModels(m))
        }
        models
    }
}
