/*
 * Stores an expand flag per account that is true only for the event's account; for example,
 * accounts a and b with an event for a give {a=true, b=false}.
 */
package com.sina.mail.newcore.account

import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.RepoEvent

internal suspend fun FMLeftMenuFragment.updateMultiAccountFoldersExpend(
    event: RepoEvent
){
    val result = MailCore.getInstance().getAccounts(true).let { accoounts ->
        accoounts.associate { it.email to (event.email == it.email) }
    }
    // With no accounts, nothing is stored.
    if(result.isNotEmpty()) {
        AccountDSUtil.setMultiAccountFoldersExpend(result)
    }
}
