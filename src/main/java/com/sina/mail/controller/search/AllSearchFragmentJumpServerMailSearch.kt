/*
 * Opens the server-side mail search screen, either scoped to one folder or across one account. The
 * folder path resolves the folder and passes its account id and path. The global path keeps only
 * FMAccount accounts and asks the user to choose when there are several. Both return without
 * launching when no target can be found.
 */
package com.sina.mail.controller.search

import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.MessageListCondition

/**
 * 服务端搜索文件夹
 */
internal suspend fun jumpServerMailSearchFolder(
    fragment: AllSearchFragment,
    condition: LeftMenuAction,
    searchText: String
){
    // Callers must pass a MessageListCondition.Folder, or this cast throws.
    condition as MessageListCondition.Folder
    // An unknown folder, or a folder that isn't an FMFolder, ends the search silently.
    val folder = AccountViewModel.getFolder(condition.folderAccount, condition.folderUuid) as? FMFolder ?: return
    // The server search takes the folder's fid; an FMFolder's path is its account's address.
    SearchMailFromServerActivity.Launcher.start(fragment.requireContext(), folder.accountId, folder.path, searchText)
}

/**
 * 服务端全局搜索
 */
internal suspend fun jumpServerMailSearchAll(
    fragment: AllSearchFragment,
    searchText: String
){
    val accounts = fragment.accountViewModel.getAccounts().filterIsInstance<FMAccount>()
    val account = when {
        accounts.size > 1 -> {
            val res = fragment.dialogHelper.get(SMBottomSheetDialogHelper::class.java).selectAccount(fragment.requireActivity(), accounts)
            // A dismissed picker or any other dialog result launches nothing.
            if (res !is DialogResult.AccountSelected<FMAccount>) return
            res.account
        }

        accounts.size == 1 -> accounts[0]
        else -> return
    }

    // No folder is given, so the screen gets only the account's email and the query.
    SearchMailFromServerActivity.Launcher.startWithoutFolder(fragment.requireContext(), account.email, searchText)
}
