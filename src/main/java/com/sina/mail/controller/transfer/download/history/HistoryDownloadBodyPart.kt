package com.sina.mail.controller.transfer.download.history

import app.account.AttachmentProxy
import app.account.SettingsMenuBuilder
import app.download.dao.DownloadEntity
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import app.transfer.download.imap.mapper.BodyPartMapper
import com.sina.mail.downloader.history.DownloaderCompleteDaoProvider
import com.sina.mail.model.dao.GDBodyPart

suspend fun generateHistoryDownloadBodyPart(mapper: BodyPartMapper) {
    try {
        val input = SettingsMenuBuilder.getInstance().getBooleanPref(
            "commonCategory",
            "DownloadBodyPartInsertTransfer"
        )
        // A true flag means an earlier call already finished or failed, so nothing is inserted
        // twice.
        if (input) {
            return
        }
        val list = AttachmentProxy.getInstance().queryStandaloneAttachments()
        val allSinaDownloads = ArrayList<GDBodyPart>()
        val allImapDownloads = ArrayList<GDBodyPart>()
        for (bodyPart in list) {
            if (!bodyPart.isCached) {
                continue
            }
            val msg = bodyPart.message
            val folder = msg?.folder
            //本地附件跳过
            if (folder == null || folder.standardType == "local") {
                continue
            }
            // A missing account makes this comparison false, so such parts land in the IMAP group.
            if (folder.account?.isSinaEmailAccount == true) {
                allSinaDownloads.add(bodyPart)
            } else {
                allImapDownloads.add(bodyPart)
            }
        }
        val allSinaEntity =
            with(mapper) { allSinaDownloads.toDownloadEntries() }
        val allSinaDao by lazy { DownloaderCompleteDaoProvider() }

        val allSinaDownload8D = ArrayList<DownloadEntity>()
        allSinaEntity.forEach {
            val k = it.completeTime
            val l = it.fileLength
            // Only the key, completion time and file length come from the mapped entry; the row's
            // other fields get the current time and fixed values.
            allSinaDownload8D.add(
                DownloadEntity(
                    null,
                    it.key,
                    System.currentTimeMillis(),
                    k,
                    false,
                    "",
                    l,
                    "",
                    3
                )
            )
        }
        if (!allSinaDownload8D.isNullOrEmpty()) {
            allSinaDao.insert(allSinaDownload8D)
        }

        val allImapEntity =
            with(mapper) { allImapDownloads.toEntities() }
        val allImapDao by lazy { ImapDownloader.dao }

        allImapDao.insert(allImapEntity.toMutableList())
        SettingsMenuBuilder.getInstance().putPref(
            "commonCategory",
            "DownloadBodyPartInsertTransfer",
            true
        )
        SMLogger.getInstance().logDebug(
            "HistoryBodyParts",
            "已升级：allSinaDownloads${allSinaEntity.size}  allImapDownloads:  ${allImapEntity.size}"
        )
    } catch (th: Throwable) {
        // Setting the flag here too means a failing migration is not retried on later calls.
        SettingsMenuBuilder.getInstance().putPref(
            "commonCategory",
            "DownloadBodyPartInsertTransfer",
            true
        )
        SMLogger.getInstance().logMessageWithThrowable("HistoryBodyParts", "error", th)
    }
}
