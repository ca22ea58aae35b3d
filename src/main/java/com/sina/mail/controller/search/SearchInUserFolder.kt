package com.sina.mail.controller.search

import com.sina.mail.fmcore.FMFolder
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MailSearchFragment.searchInUserFolder(
    regionItem: SearchFolderItem.AccountFolderItem,
    searchText: String
) {
    // Returns without searching when the folder is missing or not an FMFolder; it is read off the main thread.
    val userFolder = withContext(Dispatchers.IO) { MailCore.folderRepo.findFolder(
        regionItem.accountEmail,
        regionItem.folderUuid
    ) } as? FMFolder ?: return
    // The server search takes the folder's fid; an FMFolder's path is its account's address.
    SearchMailFromServerActivity.Launcher.start(
        requireContext(),
        userFolder.accountId,
        userFolder.path,
        searchText
    )
}
