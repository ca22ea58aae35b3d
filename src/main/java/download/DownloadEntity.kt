/*
 * Describes one download record stored in download_entity, with a unique index on key so each key
 * maps to at most one row. Timing, size, eTag and a state byte are kept as plain columns. As a
 * Comparable, records sort by createTime.
 */
package download

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
        tableName = "download_entity",
        indices = arrayOf(Index(value = ["key"], unique = true))
)
data class DownloadEntity(
        @PrimaryKey
        @ColumnInfo(name = "_id")
        val pkey: Long?,

        @ColumnInfo(name = "key")
        val key: String,

        @ColumnInfo(name = "create_time")
        val createTime: Long, // 生成的时间

        @ColumnInfo(name = "complete_time")
        val completeTime: Long?,

        @ColumnInfo(name="data_ready")
        val dataReady:Boolean,

        @ColumnInfo(name = "unique_name")
        val uniqueName: String,

        @ColumnInfo(name = "content_length")
        val contentLength: Long, // 下载文件大小

        @ColumnInfo(name = "e_tag")
        val eTag: String, // eTag标记

        @ColumnInfo(name = "state")
        val state: Byte, // 下载状态
) : Comparable<DownloadEntity> {

    override fun compareTo(other: DownloadEntity): Int {
        // The operands are reversed (other against this), so sorting is by createTime descending:
        // a record created at 200 comes before one created at 100, and sorted() puts the newest
        // first.
        return other.createTime.compareTo(createTime)
    }

}
