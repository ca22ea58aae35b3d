/*
 * Room row describing one IMAP download: its unique key, creation and completion times, a
 * readiness flag, the stored file name, the size and a byte state. Instances sort newest first by
 * creation time. Equality and hashing compare every column, so two rows with the same key but
 * different progress are unequal.
 */
package com.sina.mail.model.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on key makes a second row with the same key a constraint conflict.
 */
@Entity(tableName = ImapDownloadEntity.ENTITY_NAME,indices = [Index(value = ["key"],unique = true)])
class ImapDownloadEntity(
        @PrimaryKey
        @ColumnInfo(name = "_id")
        val primaryKey:Long?,
        /**
         * 文件完整地址
         */
        @ColumnInfo(name ="key")
        val key:String,
        /**
         * 创建时间
         */
        @ColumnInfo(name = "create_time")
        var createTime:Long,
        /**
         * 完成时间
         */
        @ColumnInfo(name = "complete_time")
        var completeTime:Long?,
        /**
         * 文件数据是否准备就绪
         */
        @ColumnInfo(name = "data_ready")
        var dataReady:Boolean,
        /**
         * 存储到文件系统时的唯一文件名
         */
        @ColumnInfo(name = "unique_name")
        var uniqueName:String,
        /**
         * 文件大小
         */
        @ColumnInfo(name = "content_length")
        var contentLength:Long,
        @ColumnInfo(name = "state")
        var state:Byte
):Comparable<ImapDownloadEntity>{
        /**
         * Reversed order, because other is compared to this: times 200 and 100 sort as 200, then
         * 100.
         */
        override fun compareTo(other: ImapDownloadEntity): Int {
                return other.createTime.compareTo(createTime)
        }
        companion object{
                @Keep
                const val ENTITY_NAME="imap_download_entity"
        }

        /**
         * Compares all eight columns, so a row's equality changes whenever one of its var fields
         * is updated.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ImapDownloadEntity) return false

                if (primaryKey != other.primaryKey) return false
                if (key != other.key) return false
                if (createTime != other.createTime) return false
                if (completeTime != other.completeTime) return false
                if (dataReady != other.dataReady) return false
                if (uniqueName != other.uniqueName) return false
                if (contentLength != other.contentLength) return false
                if (state != other.state) return false

                return true
        }

        /**
         * Combines the same eight fields as equals by the multiply-by-31 scheme, with null
         * counting as 0. Because the fields are mutable, a changed row hashes differently and may
         * not be found again in a hash set it was added to.
         */
        override fun hashCode(): Int {
                var result = primaryKey?.hashCode() ?: 0
                result = 31 * result + key.hashCode()
                result = 31 * result + createTime.hashCode()
                result = 31 * result + (completeTime?.hashCode() ?: 0)
                result = 31 * result + (if (dataReady) 1 else 0)
                result = 31 * result + uniqueName.hashCode()
                result = 31 * result + contentLength.hashCode()
                // state is a Byte, widened to Int and added as is; for example, state 2 adds 2.
                result = 31 * result + state
                return result
        }

        override fun toString(): String {
                return "ImapDownloadEntity(pkey=$primaryKey, key=$key, createTime=$createTime, completeTime=$completeTime, dataReady=$dataReady, uniqueName=$uniqueName, contentLength=$contentLength, state=$state)"
        }


}
