/*
 * Room query result: a message's embedded columns plus option, target_folder_uuid and
 * force_delete, matched by column name.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class MessageWithOption(
    @Embedded
    val message: MessageEntity,

    @ColumnInfo(name = "option")
    val option: Int,
    @ColumnInfo(name = "target_folder_uuid")
    val targetFolderUuid: String,
    @ColumnInfo(name = "force_delete")
    val forceDelete: Boolean
)
