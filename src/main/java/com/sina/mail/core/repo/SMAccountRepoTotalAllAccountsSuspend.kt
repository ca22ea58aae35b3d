/*
 * Suspending load of all accounts that runs loadAll on the IO dispatcher.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SMAccountRepoImpl.allAccountsSuspend(): List<MailAccount> =
    withContext(Dispatchers.IO) { loadAll() }
