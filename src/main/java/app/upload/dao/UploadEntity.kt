/*
 * Room entity for one segmented file upload, recording file details, server upload ids, the
 * segments already done and a state code; sorting a list of uploads puts the newest createTime
 * first.
 */
package app.upload.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName

/**
 * Converters lets completedSegs be stored as one JSON text column, and the embedded ApiInfo is
 * flattened into upload_id and upload_key columns.
 */
@Entity(tableName = "upload_entity")
@TypeConverters(Converters::class)
data class UploadEntity(

    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,

    @ColumnInfo(name = "email")
    val email: String,

    @ColumnInfo(name = "filename")
    val filename: String,

    @ColumnInfo(name = "mime_type")
    val mimeType: String,

    @ColumnInfo(name = "bytes")
    val bytes: Long,

    @ColumnInfo(name = "sha1")
    var sha1: String,

    /**
     * 盘路径
     */
    @ColumnInfo(name = "remote_path")
    val remotePath: String,

    @ColumnInfo(name = "create_time")
    var createTime: Long,

    @ColumnInfo(name = "seg_count")
    val segCount: Int,

    @ColumnInfo(name = "seg_bytes")
    val segBytes: Long,

    @Embedded
    var apiInfo: ApiInfo,

    @ColumnInfo(name = "completed_segs")
    var completedSegs: List<CompletedSeg>,

    @ColumnInfo(name = "state")
    var state: Byte,

    @ColumnInfo(name = "complete_time")
    var completeTime: Long,

    /**
     * 完成后返回的盘路径和id
     */
    var completedRemotePath: String,

    var completedRemoteId: String

) : Comparable<UploadEntity> {

    /**
     * The comparison is reversed: for example, createTime 200 sorts before 100, so the newest
     * upload comes first.
     */
    override fun compareTo(other: UploadEntity) = other.createTime.compareTo(createTime)

    data class ApiInfo(
        @ColumnInfo(name = "upload_id")
        val uploadId: String,
        @ColumnInfo(name = "upload_key")
        val uploadKey: String
    ) {
        companion object {
            val EMPTY = ApiInfo("", "")
        }
    }

    /**
     * Gson stores each finished segment under the short keys s and m, and the private fields are
     * read through the getters below.
     */
    data class CompletedSeg(

        /**
         * 段序号
         */
        @SerializedName(value = "s")
        private val segNum: Int,

        /**
         * 段的md5
         */
        @SerializedName(value = "m")
        private val md5: String

    ) : Comparable<CompletedSeg> {

        fun getMd5() = md5

        fun getSegNum() = segNum

        /**
         * Segments sort by ascending number, for example segment 3 before segment 7.
         */
        override fun compareTo(other: CompletedSeg) = segNum.compareTo(other.segNum)

    }

}
