/*
 * Signs in and opens the inbox, then changes the password on the server and expires its tokens, so
 * the next pull fails. The test answers the app's password dialog and waits for the stored
 * password to change.
 */
package com.sina.mail.command

import android.widget.EditText
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A password changed elsewhere fails the inbox's pull; the app asks for it and signs in again. */
@RunWith(RobolectricTestRunner::class)
class AuthErrorTest {

    @Test
    fun aPasswordChangedElsewhereIsAskedForAgain() {
        MailListJobsTest.fresh()
        val mailbox = MailListJobsTest.signedIn()
        val inbox = MailListJobsTest.start()
        mailbox.password = "changed1"
        // With the tokens expired, the next request has to sign in again with the old password,
        // which now fails.
        RestServerRule.server.expireTokens()
        inbox.onRefresh(inbox.ptrFeed)
        MailListJobsTest.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.edtPassword) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtPassword).setText("changed1")
        dialog.findViewById<android.view.View>(R.id.btnResetBinding).performClick()
        MailListJobsTest.idleUntil {
            // The account row is read on the IO dispatcher because Room refuses the main thread.
            !dialog.isShowing && runBlocking(Dispatchers.IO) { FMCoreDb.instance.accountDao.getByEmail(mailbox.email) }!!.pwd == "changed1"
        }
    }
}
