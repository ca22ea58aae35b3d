/*
 * Records one download job as a row in download_task. ref_id is unique, so each referenced item
 * has at most one task, and account and state are indexed for lookups by those columns.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "download_task", indices = [
    Index( unique = true, value = ["ref_id"]),
    Index( value = ["account"]),
    Index( value = ["state"]),
])
data class DownloadTaskEntity(

    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,
    @ColumnInfo(name = "ref_id")
    val refId: String,
    @ColumnInfo(name = "ref_type")
    val refType: Int,
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "target_file_path")
    val targetFilePath: String,
    @ColumnInfo(name = "ext_info")
    val extInfo: String,
    @ColumnInfo(name = "remote_file_length")
    val remoteFileLength: Long,
    @ColumnInfo(name = "state")
    val state: Int,
    @ColumnInfo(name = "create_time")
    val createTime: Long,
    @ColumnInfo(name = "sort")
    val sort: Int,
    @ColumnInfo(name = "complete_time")
    val completeTime: Long,
    @ColumnInfo(name = "error_msg")
    val errorMsg: String,

) {
    /**
     * Returns a copy with the new state and completeTime. pkey is kept, so saving the copy
     * rewrites the same row, and errorMsg is reset to an empty string.
     */
    fun withStateAndCompleteTime(state: Int, completeTime: Long): DownloadTaskEntity {
        // Positional arguments must follow the constructor's column order, so a reordered or added
        // column must be reflected here.
        return DownloadTaskEntity(
            pkey,
            this.refId,
            this.refType,
            this.account,
            this.targetFilePath,
            this.extInfo,
            this.remoteFileLength,
            state,
            this.createTime,
            this.sort,
            completeTime,
            ""
        )
    }
}
