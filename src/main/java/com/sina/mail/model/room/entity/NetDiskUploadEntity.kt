/*
 * Room row for one net-disk upload, keyed by a unique numeric key. It carries the file's fid,
 * destination path, optional password, owner email, byte state, size, name, MIME type, timing and
 * an optional error message. Rows sort oldest first by creation time, the reverse of the download
 * rows, and equals and hashCode cover all thirteen columns.
 */
package com.sina.mail.model.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Column names here are the camelCase property names, unlike the snake_case download table. The
 * unique index on key makes a second row with the same key a constraint conflict.
 */
@Entity(tableName = NetDiskUploadEntity.NET_DISK_UPLOAD_NAME,indices = [Index(value = ["key"],unique = true)])
class NetDiskUploadEntity(
        @PrimaryKey
        @ColumnInfo(name = "_id")
        val id:Long?,
        @ColumnInfo(name = "key")
        val key:Long,
        @ColumnInfo(name = "fid")
        var fid:String,
        @ColumnInfo(name = "toPath")
        var toPath:String,
        @ColumnInfo(name = "password")
        var password:String?,
        @ColumnInfo(name = "email")
        var email:String,
        @ColumnInfo(name = "state")
        var state:Byte,
        @ColumnInfo(name = "fileLength")
        var fileLength:Long,
        @ColumnInfo(name = "fileName")
        var fileName:String,
        @ColumnInfo(name = "mimeType")
        var mimeType:String,
        @ColumnInfo(name = "createTime")
        var createTime:Long,
        @ColumnInfo(name = "completeTime")
        var completeTime:Long?,
        @ColumnInfo(name = "errorMsg")
        var errorMsg:String?

):Comparable<NetDiskUploadEntity>{
        /**
         * Ascending order: createTime 100 sorts before 200.
         */
        override fun compareTo(other: NetDiskUploadEntity): Int {
                return createTime.compareTo(other.createTime)
        }
    companion object{
        @Keep
        const val NET_DISK_UPLOAD_NAME="net_disk_upload"
    }

    /**
     * The nullable fields id, password, completeTime and errorMsg count as equal when both are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetDiskUploadEntity) return false

        if (id != other.id) return false
        if (key != other.key) return false
        if (fid != other.fid) return false
        if (toPath != other.toPath) return false
        if (password != other.password) return false
        if (email != other.email) return false
        if (state != other.state) return false
        if (fileLength != other.fileLength) return false
        if (fileName != other.fileName) return false
        if (mimeType != other.mimeType) return false
        if (createTime != other.createTime) return false
        if (completeTime != other.completeTime) return false
        if (errorMsg != other.errorMsg) return false

        return true
    }

    /**
     * Mirrors equals field for field, so equal rows share a hash. Nullable fields contribute 0
     * when null, and each step multiplies the running result by 31 before adding the next field.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + key.hashCode()
        result = 31 * result + fid.hashCode()
        result = 31 * result + toPath.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        // The Byte state is widened to Int and added without hashing.
        result = 31 * result + state
        result = 31 * result + fileLength.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (completeTime?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetDiskUploadEntity(id=$id, key=$key, fid=$fid, toPath=$toPath, password=$password, email=$email, state=$state, fileLength=$fileLength, fileName=$fileName, mimeType=$mimeType, createTime=$createTime, completeTime=$completeTime, errorMsg=$errorMsg)"
    }


}
