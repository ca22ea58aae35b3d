/*
 * Rewrites a message's body file with the given HTML, then builds body parts for the shared
 * net-disk files. If that succeeds, it saves the message and passes the fresh body parts to the
 * caller on the main thread. The file and database work run on the caller's dispatcher; only the
 * callback switches to Main. Any Throwable is logged and swallowed, so on failure the refresh
 * callback is simply never called.
 */
package com.sina.mail.controller.netdisk.helper

import app.util.MediaFileUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.netdisk.bean.BodyAttBean
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.gson.NetFileStatus
import app.account.ImapSmtpMailProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileWriter

/**
 * 负责 将文件展示为 BodyPart
 */
class NetFileBodyPartHelper {

    /**
     * 将[boAttBodyHtml]写入邮件正文文件, 并将[sharedFileList]绑定到邮件[currentMessage]上, 成功后在主线程回调[refresh]
     *
     * @param currentMessage 邮件对象
     * @param boAttBodyHtml 当前body内容
     * @param sharedFileList 已经分享的文件
     * @param statusList 网盘文件状态
     * @param refresh 刷新回调
     */
    suspend fun createSharedNetFileAndRefresh(
        currentMessage : GDMessage,
        boAttBodyHtml: String,
        sharedFileList: List<BodyAttBean>,
        statusList: List<NetFileStatus>,
        refresh: ((List<GDBodyPart>, GDMessage) -> Unit)
    ) {
        try {
            val createBodyPartPath: String = currentMessage.absoluteBodyFilePath
            val file = File(createBodyPartPath)
            // Deleting first makes the write below start from an empty file. If the delete fails,
            // the exists check skips the write and the old content stays.
            if (file.exists()) file.delete()

            if (!file.exists()) {
                MediaFileUtils.createParentDirs(file)
                FileWriter(file).use { fileWriter ->
                    fileWriter.write(boAttBodyHtml)
                }
            }
            // This result decides whether the message is saved and the caller refreshed. When it
            // is false, the body file has already been rewritten but the message row is left
            // unchanged.
            if (mail.netdisk.body.NetFileBodyPartHelper().createBodyParts(currentMessage, sharedFileList, statusList)) {
                ImapSmtpMailProxy.getInstance().messageDao.update(currentMessage)
                // Clears the cached body-part list, so the bodyParts read below holds the parts
                // just created.
                currentMessage.resetBodyParts()
                // The callback always runs on the main dispatcher, whichever dispatcher called
                // this.
                withContext(Dispatchers.Main) {
                    refresh.invoke(currentMessage.bodyParts, currentMessage)
                }
            }
        } catch (e: Throwable) {
            SMLogger.getInstance().logThrowable("NetFileBodyPartHelper_netFile", e)
        }
    }

}
