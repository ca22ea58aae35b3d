package com.sina.mail.fmcore

import com.sina.mail.fmcore.database.entity.FolderEntity

internal suspend fun FMAccount.setFolderEnable(fid: Int, enable: Boolean) {
    // An fid not found for this account is silently ignored.
    val folder = folderDao.findByFid(fid, email) ?: return
    // No write when the stored flag already matches.
    if(folder.enable != enable) {
        // All other fields copy the stored row; only enable changes.
        val entity = FolderEntity(
                id = folder.id,
                uuid = folder.uuid,
                account = folder.account,
                type = folder.type,
                name = folder.name,
                parentUuid = folder.parentUuid,
                standardType = folder.standardType,
                messageCount = folder.messageCount,
                unreadCount = folder.unreadCount,
                totalCount = folder.totalCount,
                lastSyncTime = folder.lastSyncTime,
                needSync = folder.needSync,
                flags = folder.flags,
                flagColor = folder.flagColor,
                enable = enable
        )
        folderDao.update(entity)
    }
}
