/*
 * Binds an UploadEntity to an UPDATE OR ABORT statement that rewrites every column of the row
 * whose _id matches. Parameters 1 to 17 follow the SET list in the same order as the insertion
 * adapter, and parameter 18 is the WHERE key, so pkey is bound twice. completed_segs uses the
 * DAO's Converters in the same JSON form as on insert, so rows written by either adapter read back
 * the same way.
 */
package com.sina.mail.vdiskuploader.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class UploadEntityUpdateAdapter(
    private val converters: UploadEntityDaoImpl,
    db: UploadDb?
): EntityDeletionOrUpdateAdapter<UploadEntity>(db) {

    /**
     * OR ABORT undoes only this statement when a constraint fails, such as setting _id to a value
     * another row already holds.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `upload_entity` SET `_id` = ?,`email` = ?,`filename` = ?,`mime_type` = ?,`bytes` = ?,`sha1` = ?,`remote_path` = ?,`create_time` = ?,`seg_count` = ?,`seg_bytes` = ?,`completed_segs` = ?,`state` = ?,`complete_time` = ?,`completed_remote_path` = ?,`completed_remote_id` = ?,`upload_id` = ?,`upload_key` = ? WHERE `_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: UploadEntity) {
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
        // Uses the same empty-string rule as insertion. A list with one segment numbered 0 becomes
        // a one-element JSON array with keys "s" and "m".
        statement.bindString(11, converters.__converters.run {
            entity.completedSegs.run {
                if (isEmpty()) ""
                else gson.toJson(this, type)
            }
        })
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
        // Indices 16 and 17 must match the upload_id and upload_key positions in the SET list,
        // just before the WHERE key.
        entity.apiInfo?.let {
            if (it.uploadId == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, it.uploadId)
            }
            if (it.uploadKey == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, it.uploadKey)
            }
        } ?: run {
            statement.bindNull(16)
            statement.bindNull(17)
        }
        // Parameter 18 fills the WHERE clause. Because it is the same value as parameter 1, the id
        // itself never changes. A NULL pkey makes "_id = NULL" match no row, so nothing is
        // updated.
        if (entity.pkey == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, entity.pkey)
        }
    }
}
