/*
 * Opens a server search for the given text in one account. With zero or one FMAccount it uses that
 * account; with more, the user picks one from a bottom sheet.
 */
package com.sina.mail.controller.search

import com.sina.mail.core.MailAccount
import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MailSearchFragment.searchInSelectedAccount(searchText: String) {
    // get current accounts (read off the main thread)
    val currentAccounts = withContext(Dispatchers.IO) { AccountViewModel.getAccounts(accountViewModel) }
        .mapNotNull { it as? FMAccount }

    val account: MailAccount = when {
        // With no accounts, getOrNull gives null and nothing is launched.
        currentAccounts.size <= 1 -> currentAccounts.getOrNull(0) ?: return
        else -> {
            val event = requireBaseActivity().dialogHelper
                .get(SMBottomSheetDialogHelper::class.java)
                .showAccountPickerSuspend(requireActivity(), currentAccounts)

            // Any other dialog result ends the search without launching.
            if (event is DialogResult.Item) {
                event.item
            } else {
                return
            }
        }
    }

    SearchMailFromServerActivity.Launcher.startWithoutFolder(
        requireContext(),
        account.email,
        searchText
    )
}
