/*
 * Runs the account, message and settings view models against RestServerRule's server inside its
 * onIo block. Account b first sends one mail to a through the REST API, so a's inbox holds one
 * known message. Then a signs in through AccountViewModel, and MessageViewModel refreshes the
 * inbox, which is read back from MailCore's message repository. Last, a nickname set through
 * SettingsViewModel is checked in the server's settings for a.
 */
package com.sina.mail.newcore

import com.sina.mail.core.MailCore
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.PasswordCredential
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageViewModel
import com.sina.mail.newcore.setting.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens' view models sign in, fill the inbox from the server and save a setting. */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {

    @Test
    fun signedInAccountFillsItsInboxAndSavesItsNickname() = RestServerRule.onIo {
        val a = RestServerRule.newAccount()
        val b = RestServerRule.newAccount()
        FMAuthorizer.instance.login(b.email, "secret")
        FMApiManager.api.sendMail(FMAuthorizer.instance.authorize(b.email), RequestKeyTag.UrlTag(b.email), b.email, a.email,
            null, null, false, "hello", "<p>hi</p>", null, null, true, null, null, false, false, false)

        // authNoThrow returns a Result; getOrThrow rethrows its failure, so a failed sign-in fails
        // the test here.
        val account = AccountViewModel().authNoThrow(PasswordCredential(a.email, "secret")).getOrThrow()
        assertEquals(a.email, account.email)
        account.disconnect() // the folder list sync, as AccountViewModel.refreshFolders runs it
        val inbox = MessageListCondition.AllInbox(MessageSelection(MessageRegion.FolderType(listOf("inbox"), a.email)))
        // toList gathers every load state the refresh emits and waits for the flow to complete;
        // only the last state is checked.
        val states = MessageViewModel().refresh(inbox).toList()
        // The state's text is the assertion message, so a failing run shows the state it ended in.
        assertTrue(states.last().toString(), states.last() !is loadstate.AuthFailure<*>)
        // what the inbox screen shows: the messages its selection observes
        assertEquals(listOf("hello"), MailCore.messageRepo.observeMessages(inbox.selection).first().map { it.subject })

        assertTrue(SettingsViewModel().updateNickname(a.email, "Annie").isSuccess)
        // Read from the server's copy, so this checks that the nickname reached the service and
        // was not only stored locally.
        assertEquals("Annie", a.settings()["nickname"])
    }
}
