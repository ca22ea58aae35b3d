/*
 * Rebuilds the tag row for the message being read by clearing the old tags, reading the account's
 * tag-display setting, then adding one view per tag model.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.newcore.message.MessageDetailModel
import com.sina.mail.newcore.message.MessageViewModel

internal suspend fun ReadMailActivity.showTagsTask(messageModel: MessageDetailModel) {
    binding.messageTagLayout.run {
        // Clearing both the list and the views first keeps tags from piling up when this runs
        // again.
        messageTags.clear()
        removeAllViews()
    }

    val displayTagKey = FMAccountSetting.displayTagKey

    // Tags are shown unless the account setting explicitly turns them off
    val showTagsSetting = DSUtil.getNoThrow(
        MailApp.instance,
        messageModel.message.account,
        displayTagKey
    ).getOrNull() ?: true

    // Other message types, or a setting of false, leave the row empty.
    if (messageModel.message is FMMessage && showTagsSetting) {
        MessageViewModel.getTagModels(messageModel.message as FMMessage).forEach {
            binding.messageTagLayout.addTag(it, 1)
        }
    }
}
