package com.sina.mail.controller.search

import com.sina.mail.fmcore.FMFolder

suspend fun MailSearchFragment.searchInUserFolder(
    regionItem: SearchFolderItem.AccountFolderItem,
    searchText: String
) {
    // Returns without searching when the folder is missing or not an FMFolder.
    val userFolder = accountViewModel.value.findFolder(
        regionItem.accountEmail,
        regionItem.label
    ) as? FMFolder ?: return
    SearchMailFromServerActivity.searchInFolder(
        requireContext(),
        userFolder.path,
        userFolder.name,
        searchText
    )
}
