/*
 * Suspending account lookup by email that runs findAccount on the IO dispatcher.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SMAccountRepoImpl.getAccountSuspend(email: String): MailAccount? =
    withContext(Dispatchers.IO) { findAccount(email) }
