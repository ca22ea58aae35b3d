/*
 * Binds an UploadEntity to a 17-placeholder INSERT OR ABORT statement for the upload_entity table.
 * bind fills each parameter by its 1-based index in the order of the column list in createQuery,
 * so the two must change together. completed_segs is encoded with the Converters held by the DAO
 * implementation, following the same rule as Converters.completedSegsToJson. The embedded ApiInfo
 * fills the last two parameters.
 */
package com.sina.mail.vdiskuploader.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class UploadEntityInsertionAdapter(
    private val converters: UploadEntityDaoImpl,
    db: UploadDb?
): EntityInsertionAdapter<UploadEntity>(db) {

    /**
     * OR ABORT makes a duplicate _id fail this statement rather than replace the existing row.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `upload_entity` (`_id`,`email`,`filename`,`mime_type`,`bytes`,`sha1`,`remote_path`,`create_time`,`seg_count`,`seg_bytes`,`completed_segs`,`state`,`complete_time`,`completed_remote_path`,`completed_remote_id`,`upload_id`,`upload_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: UploadEntity) {
        // Binding NULL to the INTEGER primary key lets SQLite choose the id.
        if (entity.pkey == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.pkey)
        }
        if (entity.email == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.email)
        }
        if (entity.filename == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.filename)
        }
        if (entity.mimeType == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.mimeType)
        }
        statement.bindLong(5, entity.bytes)
        if (entity.sha1 == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.sha1)
        }
        if (entity.remotePath == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.remotePath)
        }
        statement.bindLong(8, entity.createTime)
        statement.bindLong(9, entity.segCount.toLong())
        statement.bindLong(10, entity.segBytes)
        // An empty list is stored as an empty string, which parseCompletedSegs reads back as an
        // empty list. Any other list is written as a JSON array of objects with "s" and "m" keys.
        statement.bindString(11, converters.__converters.run {
            entity.completedSegs.run {
                if (isEmpty()) ""
                else gson.toJson(this, type)
            }
        })
        // The Byte state is widened to Long, because SQLite integer parameters are bound as Long.
        statement.bindLong(12, entity.state.toLong())
        statement.bindLong(13, entity.completeTime)
        if (entity.completedRemotePath == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.completedRemotePath)
        }
        if (entity.completedRemoteId == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, entity.completedRemoteId)
        }
        // Parameters 16 and 17 are upload_id and upload_key, the last two columns in createQuery.
        // They come from the embedded ApiInfo. The run branch binds both as NULL.
        entity.apiInfo?.let { apiInfo ->
            if (apiInfo.uploadId == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, apiInfo.uploadId)
            }
            if (apiInfo.uploadKey == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, apiInfo.uploadKey)
            }
        } ?: run {
            statement.bindNull(16)
            statement.bindNull(17)
        }
    }

}
