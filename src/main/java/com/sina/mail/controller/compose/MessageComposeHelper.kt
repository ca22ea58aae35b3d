package com.sina.mail.controller.compose

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.common.log.SMLog
import com.sina.mail.newcore.compose.MessageComposeViewModel

class MessageComposeHelper(val activity: MessageComposeActivity) {

    /**
     * @param draftUuid 当前草稿的uuid
     * @param medias 添加到附件
     */
    fun doPickMedia(draftUuid: String, medias: Collection<MediaFile>, isCompress: Boolean) {
        // This is the same activity-scoped ViewModel instance the compose screen already uses.
        val composeViewModel = ViewModelProvider(activity)[MessageComposeViewModel::class.java]
        // Runs only once the lifecycle is at least CREATED; it is suspended while below that
        // state.
        activity.lifecycleScope.launchWhenCreated {
            medias.forEach { mediaFile ->
                try {
                    // 空文件或者超大附件的处理
                    if (mediaFile.size <= 0) {
                        activity.showToast("无法发送空文件，请重新选择")
                        // Skips only this file; the remaining files are still processed.
                        return@forEach
                    } else if (mediaFile.size > 4L * 1024 * 1024 * 1024) {
                        activity.showToast("已自动过滤超过4G的大附件")
                        return@forEach
                    }

                    // If appending throws, the catch below shows the toast for that file.
                    val normalAtt = composeViewModel.appendAttFromMediaFile(
                        draftUuid, mediaFile, isCompress
                    )

                    activity.refreshAttCardLayout()

                    activity.addDraftAttachment(normalAtt)

                } catch (e: Throwable) {
                    SMLog.instance.errorWithTagAndThrowable("PickFile", "doPickMedia -> error", e)
                    activity.showToast("文件异常，请重新选择")
                }
            }
        }
    }
}
