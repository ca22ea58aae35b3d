/*
 * Carries a message row together with the option, target folder and force-delete columns of its
 * message_option row, as a query result rather than a table.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class MessageWithOptionEntity(
    @Embedded val message: MessageEntity,
    @ColumnInfo(name = "option") val option: Int,
    @ColumnInfo(name = "target_folder_uuid") val targetFolderUuid: String,
    @ColumnInfo(name = "force_delete") val forceDelete: Boolean
) {
    /**
     * Prints as TMessageWithOption, nesting the message's own TMessage text.
     */
    override fun toString(): String =
        "TMessageWithOption(message=$message, option=$option, targetFolderUuid=$targetFolderUuid, " +
            "forceDelete=$forceDelete)"
}
