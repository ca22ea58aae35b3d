package app.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.sina.mail.core.FileSource

/**
 * The stored row of a draft attachment (table local_draft_att). type 0 is a normal attachment,
 * 1 a cloud (VDisk) one and 2 a NetHub one; cloudAttExt holds the cloud fields of types 1 and 2.
 * copyState holds TaskState.value.
 */
@Entity(tableName = "local_draft_att", indices = [Index("local_draft_uuid")])
@TypeConverters(TransferSourceConverter::class)
data class LocalDraftAtt(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "type")
    val type: Int,
    @ColumnInfo(name = "filename")
    val filename: String,
    @ColumnInfo(name = "mime_type")
    val mimeType: String,
    @ColumnInfo(name = "file_length")
    val fileLength: Long,
    @ColumnInfo(name = "inline")
    val inline: Boolean,
    @ColumnInfo(name = "content_id")
    val contentId: String,
    @ColumnInfo(name = "ref_file_source")
    val refFileSource: FileSource?,
    @ColumnInfo(name = "copy_state")
    val copyState: Int,
    @ColumnInfo(name = "copy_progress")
    val copyProgress: Long,
    @ColumnInfo(name = "local_draft_uuid")
    val localDraftUuid: String,
    @Embedded
    val cloudAttExt: CloudAttExt
) {
    data class CloudAttExt(
        @ColumnInfo(name = "expire_time")
        val expireTime: Long,
        @ColumnInfo(name = "need_pick_code")
        val needPickCode: Boolean,
        @ColumnInfo(name = "sha1")
        val sha1: String,
        @ColumnInfo(name = "share_status")
        val shareStatus: Int,
        @ColumnInfo(name = "download_page_url")
        val downloadPageUrl: String
    )

    companion object {
        /** The cloud fields of a normal attachment. */
        @JvmField
        val EMPTY = CloudAttExt(-1, false, "", 0, "")
    }
}
