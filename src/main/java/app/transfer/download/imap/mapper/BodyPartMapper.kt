/*
 * Converts stored body parts into download records, turning each part into either a database
 * entity or a success bean whose completion time comes from the part or its message. The
 * conversions are member extensions, so they can only be called with a BodyPartMapper in scope,
 * such as inside with(mapper).
 */
package app.transfer.download.imap.mapper

import e.q.b.i.download.DownloadSuccessBean
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.room.entity.ImapDownloadEntity
import java.util.ArrayList

/**
 * Bodypart到其他实体类之间的mapper
 */
class BodyPartMapper {


    /**
     * 取附件时间，为空时取所属邮件的时间，都为空时取当前时间。
     */
    fun GDBodyPart.getDateMillis(): Long {
        // E.g. a part without a date inside a message dated t yields t's millis; with neither
        // date, it yields the current time.
        return (if (date != null) date else message?.date)?.time ?: System.currentTimeMillis()
    }


    fun List<GDBodyPart>.toEntities(): List<ImapDownloadEntity> {
        val res = ArrayList<ImapDownloadEntity>()
        // Each part maps to one entity in list order; the creation time is read per part, so
        // entries in one batch can differ by milliseconds.
        forEach { part ->
            res += ImapDownloadEntity(
                    null,
                    key = part.pkey.toString(),
                    createTime = System.currentTimeMillis(),
                    completeTime = part.getDateMillis(),
                    dataReady = false,
                    uniqueName = "",
                    contentLength = part.fileSize.toLong(),
                    state = 3
            )
        }
        return res
    }


    fun List<GDBodyPart>.toDownloadEntries(): List<DownloadSuccessBean> {
        val res = ArrayList<DownloadSuccessBean>()
        forEach { part ->
            res += DownloadSuccessBean(
                    key = part.pkey.toString(),
                    completeTime = part.getDateMillis(),
                    fileLength = part.fileSize.toLong()
            )
        }
        return res
    }
}
