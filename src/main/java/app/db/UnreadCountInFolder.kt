package app.db

import androidx.room.ColumnInfo

/**
 * Projection of the unread-count query of the message DAOs: unread inbox messages per folder.
 */
data class UnreadCountInFolder(
    @ColumnInfo(name = "folder_uuid") val folderUuid: String?,
    @ColumnInfo(name = "folder_standard_type") val folderStandardType: String?,
    @ColumnInfo(name = "unread_count") val unreadCount: Int,
)
