/*
 * Starts three coroutines in the given scope to watch left-menu accounts, menu functions and the
 * repository's accounts flow, then requests a folder refresh.
 */
package com.sina.mail.newcore.account

import com.sina.mail.core.MailCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeObData(fm: FMLeftMenuFragment) {
    launch { observeLeftMenuAccounts(fm) }
    launch { observeLeftMenuFunctions(fm) }

    launch {
        MailCore.accountRepo().accountsFlow.collect(AccountSourceCollector(fm, this))
    }

    // Runs right after the launches, without waiting for any collection.
    fm.accountViewModel.refreshFolders()
}
