package com.sina.mail.newcore.message

import com.sina.mail.core.MailCore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The current account's address (the first account, as the repository counts it), "" with none. */
fun MessageViewModel.currentAccountEmailFlow(): Flow<String> =
    MailCore.accountRepo.observeAccounts().map { it.firstOrNull()?.email ?: "" }.distinctUntilChanged()
