/*
 * Rewrites a draft's calendar attachment for the given recipients. The first attachment whose MIME
 * type passes b_2.n is rebuilt by ICalendarParser.buildForwardCalendar, written by CalendarWriter
 * into a temp file, and renamed over the original. It is then replaced in a copied attachment
 * list, with its size read from the new file. Every other path returns the draft unchanged.
 */
package com.sina.mail.controller.compose

import calendar.CalendarWriter
import ch.qos.logback.classic.spi.b_2
import com.sina.mail.core.AttachmentFactory
import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.Contact
import com.sina.mail.core.utils.ICalendarParser
import java.io.File
import java.io.FileOutputStream

/**
 * 根据收件人信息构建会议草稿。
 * 仅当草稿包含日历附件且接收人不为空时才会处理。
 * 若触发异常，将会直接返回 initDraft。
 */
internal fun buildMeetingDraft(toAddresses: List<Contact>, initDraft: LocalDraft): LocalDraft {
    if (toAddresses.isEmpty()) {
        return initDraft
    }
    try {
        val attOldRef = initDraft.attachments.find { b_2.n(it.mimeType) }
        if (attOldRef == null) {
            return initDraft
        }
        // Only attachments that are an AttachmentFactory expose a backing file, so any other kind
        // is left untouched.
        val attachFactory = attOldRef as? AttachmentFactory
        if (attachFactory != null) {
            val att = attachFactory.file
            val calendarBuild = ICalendarParser.buildForwardCalendar(att, toAddresses)
            if (calendarBuild == null) {
                return initDraft
            }
            // Writing the temp file next to the original first means the original is deleted only
            // after a non-empty replacement exists.
            val tmpFile = File(att.parentFile, "${att.name}.cctmp")
            if (tmpFile.exists()) tmpFile.delete()
            val out = FileOutputStream(tmpFile)
            val writer = CalendarWriter()
            out.use { writer.write(calendarBuild, it) }
            if (tmpFile.exists() && tmpFile.length() > 0) {
                val path = att.absolutePath
                att.delete()
                tmpFile.renameTo(File(path))
                val mutableAttList = mutableListOf<DraftAttachment>()
                mutableAttList.addAll(initDraft.attachments)
                val index = mutableAttList.indexOfFirst { it.id == attOldRef.id }
                if (index == -1) return initDraft
                // The size is re-read after the rename, so it reflects the rewritten calendar
                // rather than the old file.
                val attNew = attachFactory.copy(size = attachFactory.file.length())
                mutableAttList[index] = attNew
                return initDraft.copy(attachments = mutableAttList)
            }
        }
        return initDraft
    } catch (ignore: Throwable) {
        return initDraft
    }
}
