/*
 * Rewrites a draft's first calendar attachment for a meeting being sent to the given contacts.
 * ICalendarParser rebuilds the calendar, which is written to a temporary sibling file that then
 * replaces the original. The draft is copied with that attachment's length refreshed. Any missing
 * piece, or any thrown error, returns the draft unchanged.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.utils.ICalendarParser
import net.fortuna.ical4j.data.CalendarOutputter
import mime.MimeTypes
import java.io.File
import java.io.FileOutputStream

internal fun getMeetingDraft(toAddresses:List<Contact>,initDraft: LocalDraft): LocalDraft {
    if(toAddresses.isEmpty()) return initDraft
    try {
        val icsAttach = initDraft.attachments.firstOrNull {
            MimeTypes.isCalendarMimeType(it.mimeType)
        }?: return initDraft
        if(icsAttach is LocalDraftNormalAttachment){
            //解析 重写
            val icsFile = icsAttach.file
            val calendar = ICalendarParser.buildForwardCalendar(icsFile,toAddresses)?:return initDraft
            // Output goes to a separate .cctmp file so the original survives a failed write, and
            // any leftover temp file from earlier is removed first.
            val tmpFile = File(icsFile.parentFile,"${icsFile.name}.cctmp")
            if(tmpFile.exists()){
                tmpFile.delete()
            }

            FileOutputStream(tmpFile).use { CalendarOutputter(false).output(calendar, it) }
            // A missing or empty temp file means output failed, so the original file is kept and
            // the draft is returned as is.
            if(tmpFile.exists() && tmpFile.length() > 0){
                val fPath = icsFile.absolutePath
                icsFile.delete()
                tmpFile.renameTo(File(fPath))
            }else{
                return initDraft
            }
        }else{
            return initDraft
        }

        val index = initDraft.attachments.indexOfFirst {
            it.uuid == icsAttach.uuid
        }
        if(index == -1){
            return initDraft
        }
        val attachments = mutableListOf<TransferAttachment>().apply {
            addAll(initDraft.attachments)
        }
        // The path stays the same, so only the recorded length needs updating to the rewritten
        // file's size.
        attachments[index] = icsAttach.copy(fileLength = icsAttach.file.length())

        return initDraft.copy(attachments = attachments)
    }catch (t: Throwable){

    }
    return initDraft
}
