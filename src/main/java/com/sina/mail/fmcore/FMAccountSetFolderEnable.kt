/*
 * Updates one folder's enable flag; does nothing when no folder matches fid and email, and skips
 * the write when the flag already matches.
 */
package com.sina.mail.fmcore

internal suspend fun FMAccount.setFolderEnable(fid: Int, enable: Boolean) {
    val folder = folderDao.getByAccountAndFid(fid, email) ?: return
    if(folder.enable != enable) {
        val entity = folder.copy(enable = enable)
        folderDao.update(entity)
    }
}
