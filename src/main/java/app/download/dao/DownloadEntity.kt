/*
 * Room table row for one download, holding its key, times, temporary file name, byte length, ETag,
 * a Byte state code and a data-ready flag. Sorting puts the newest rows first, and equality covers
 * every column.
 */
package app.download.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on key allows only one row per download key.
 */
@Entity(
    tableName = "download_entity",
    indices = [Index(value = ["key"], unique = true)]
)
class DownloadEntity(
    /**
     * 自增值
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,

    /**
     * 下载key
     */
    @ColumnInfo(name = "key")
    val key: String,

    /**
     * 任务创建时间
     */
    @ColumnInfo(name = "create_time")
    var createTime: Long,

    /**
     * 下载完成时间
     */
    @ColumnInfo(name = "complete_time")
    var completeTime: Long?,

    /**
     * 数据是否可用
     */
    @ColumnInfo(name = "data_ready")
    var dataReady: Boolean,

    /**
     * 临时文件名
     */
    @ColumnInfo(name = "unique_name")
    var uniqueName: String,

    /**
     * 文件字节数
     */
    @ColumnInfo(name = "content_length")
    var contentLength: Long,

    /**
     * 文件ETag
     */
    @ColumnInfo(name = "e_tag")
    var eTag: String,

    /**
     * 下载状态
     * @see DownloadState
     */
    @ColumnInfo(name = "state")
    var state: Byte
) : Comparable<DownloadEntity> {

    // 按创建时间倒序排列
    override fun compareTo(other: DownloadEntity): Int {
        // Reversed arguments sort in descending order: createTime 200 comes before 100.
        return other.createTime.compareTo(createTime)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadEntity) return false

        // Includes the primary key, so an entity whose pkey is null does not equal the same data
        // read back with its assigned _id.
        if (pkey != other.pkey) return false
        if (key != other.key) return false
        if (createTime != other.createTime) return false
        if (completeTime != other.completeTime) return false
        if (dataReady != other.dataReady) return false
        if (uniqueName != other.uniqueName) return false
        if (contentLength != other.contentLength) return false
        if (eTag != other.eTag) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkey?.hashCode() ?: 0
        result = 31 * result + key.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (completeTime?.hashCode() ?: 0)
        result = 31 * result + (if (dataReady) 1 else 0)
        result = 31 * result + uniqueName.hashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + eTag.hashCode()
        // state is a Byte, and it is added as its numeric value.
        result = 31 * result + state
        return result
    }

    override fun toString(): String {
        return "DownloadEntity(pkey=$pkey, key=$key, createTime=$createTime, completeTime=$completeTime, dataReady=$dataReady, uniqueName=$uniqueName, contentLength=$contentLength, eTag=$eTag, state=$state)"
    }
}
