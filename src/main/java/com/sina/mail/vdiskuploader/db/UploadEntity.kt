/*
 * Defines the Room row for one segmented upload: file details, segment count and size, the
 * embedded upload id and key, the finished segments stored as JSON through Converters, and the
 * completion results. Rows sort newest first by createTime, and finished segments sort by segment
 * number. The insertion and update adapters bind these fields by column position, so a column
 * added or renamed here must be matched in both queries.
 */
package com.sina.mail.vdiskuploader.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName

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

    @ColumnInfo(name = "remote_path")
    val remotePath: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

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

    @ColumnInfo(name = "completed_remote_path")
    var completedRemotePath: String,

    @ColumnInfo(name = "completed_remote_id")
    val completedRemoteId: String


): Comparable<UploadEntity> {

    // Newest first
    override fun compareTo(other: UploadEntity): Int = other.createTime.compareTo(createTime)

    /**
     * One uploaded segment, identified by number and MD5. The keys "s" and "m" are what Converters
     * writes into completed_segs, so renaming them stops stored rows from being read back.
     */
    data class CompletedSeg(
        @SerializedName("s")
        private val segNum: Int,
        @SerializedName("m")
        private val md5: String
    ): Comparable<CompletedSeg> {
        fun getMd5(): String = md5
        fun getSegNum(): Int = segNum
        // Compares by segment number only, so segment 2 sorts before segment 5 whatever their MD5
        // values.
        override fun compareTo(other: CompletedSeg): Int = segNum.compareTo(other.segNum)
    }

    /**
     * Embedded into the same table as the upload_id and upload_key columns rather than a separate
     * table.
     */
    data class ApiInfo(
        @ColumnInfo(name = "upload_id")
        val uploadId: String,
        @ColumnInfo(name = "upload_key")
        val uploadKey: String
    ) {
        companion object {
            /**
             * Both fields are empty strings.
             */
            val EMPTY = ApiInfo("", "")
        }
    }

}
