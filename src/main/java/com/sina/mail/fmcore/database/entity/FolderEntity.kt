/*
 * Describes one row of the folder table as Room stores it: identity columns, display name and IMAP
 * path, message counters, and visibility and enable switches, all held as immutable values that
 * change only through data class copies.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique uuid index makes inserting a second row with an existing uuid a conflict, which the
 * DAO's conflict strategy then resolves.
 */
@Entity(tableName = "folder", indices = [Index(value = ["uuid"], unique = true)])
data class FolderEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val pkey: Long?,
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "fid") val fid: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "imap_path") val imapPath: String?,
    @ColumnInfo(name = "standard_type") val standardType: String,
    @ColumnInfo(name = "sort") val sort: Int,
    @ColumnInfo(name = "msg_count") val msgCount: Int,
    @ColumnInfo(name = "unread_count") val unreadCount: Int,
    @ColumnInfo(name = "size") val size: Long,
    @ColumnInfo(name = "hidden") val hidden: Boolean,
    @ColumnInfo(name = "flags") val flags: String,
    @ColumnInfo(name = "flag_color") val flagColor: String,
    @ColumnInfo(name = "enable") val enable: Boolean
) {
    /**
     * Prints under the name TFolder rather than the class name and lists every column.
     */
    override fun toString(): String =
        "TFolder(pkey=$pkey, uuid=$uuid, account=$account, fid=$fid, name=$name, imapPath=$imapPath, " +
            "standardType=$standardType, sort=$sort, msgCount=$msgCount, unreadCount=$unreadCount, size=$size, " +
            "hidden=$hidden, flags=$flags, flagColor=$flagColor, enable=$enable)"
}
