/*
 * Stores an option value, a target folder uuid and a force-delete flag for a message. The unique
 * index allows only one row per message uuid.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "message_option",
    indices = [Index("message_uuid", unique = true)]
)
data class MessageOptionEntity(
    @ColumnInfo(name = "account")
    val accountEmail: String,
    @ColumnInfo(name = "message_uuid")
    val messageUuid: String,
    @ColumnInfo(name = "option")
    val option: Int,
    @ColumnInfo(name = "target_folder_uuid")
    val targetFolderUuid: String,
    @ColumnInfo(name = "force_delete")
    val forceDelete: Boolean
) {
    /**
     * pkey is declared outside the constructor, so the data class's equals and copy ignore it.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    var pkey: Long? = null
}
