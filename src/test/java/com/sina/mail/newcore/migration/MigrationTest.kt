/*
 * Fills the greenDAO session with an account, its HTTP config, a folder, a message and an
 * attachment file in the cache. It then starts FreeEntryActivity and follows the screens it opens.
 * The entry must send the app to MigrationToMailCoreActivity. Once that screen finishes, the
 * account must be in FMCoreDb, the file in the migration directory and sinamail.db gone. A resumed
 * entry must then route to MessageListActivity2.
 */
package com.sina.mail.newcore.migration

import android.content.Intent
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import com.sina.mail.MailApp
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.controller.maillist.MailListJobsTest
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dao.HttpConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The older greenDAO store's account moves into MailCore at the app's start. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    private val app = MailApp.getInstance()

    /**
     * Polls until a started activity is recorded and returns it; nextStartedActivity removes it
     * from the queue, so each call yields the next start.
     */
    private fun nextScreen(): Intent {
        var next: Intent? = null
        MailListJobsTest.idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun startMovesTheOldStoresAccountIntoMailCore() {
        MailListJobsTest.fresh()
        // The same password, "secret", that the HTTP config below stores is the one ViewModelsTest
        // signs these accounts in with.
        val email = RestServerRule.newAccount().email
        // The older code's rows: an account with its HTTP config, a folder, a message with a cached attachment.
        val session = app.daoSession
        // Inserted first so that its pkey is filled and can go on the account as config.pkey.
        val config = HttpConfig(null, email, 0, "secret", "", 0, true).also { session.httpConfigDao.insert(it) }
        val account = GDAccount(null, Date(), "freemail", email, null, "", email, null, null, config.pkey, null)
        // Each insert fills the entity's pkey, which the next row uses as its parent: account to
        // folder, folder to message, message to body part.
        session.gdAccountDao.insert(account)
        val folder = GDFolder.generateFreeMailFolder(account.pkey, 1, email).also { it.displayName = "收件夹"; session.gdFolderDao.insert(it) }
        val message = GDMessage().also { it.folderId = folder.pkey; it.subject = "old"; session.gdMessageDao.insert(it) }
        // The file lies at the body part's relativePath under cacheDir; the check later looks for
        // old.pdf by name in the migration directory.
        File(app.cacheDir, "att/old.pdf").apply { parentFile!!.mkdirs(); writeText("pdf") }
        session.gdBodyPartDao.insert(GDBodyPart().also {
            it.type = GDBodyPart.ATTACHMENT_BODYPART; it.relativePath = "att/old.pdf"; it.messageId = message.pkey
        })
        // These preferences are set before the entry starts, because the first screen it opens
        // must be the migration.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true)
        AccountAdStatus.saveAdLastTime(System.currentTimeMillis())

        val entry = Robolectric.buildActivity(FreeEntryActivity::class.java).setup()
        val toMigration = nextScreen()
        assertEquals(MigrationToMailCoreActivity::class.java.name, toMigration.component?.className)
        val migration = Robolectric.buildActivity(MigrationToMailCoreActivity::class.java, toMigration).setup().get()
        // The checks below run only once the migration screen is finishing.
        MailListJobsTest.idleUntil { migration.isFinishing }

        // Read on Dispatchers.IO, off the test's own thread.
        assertEquals(email, runBlocking(Dispatchers.IO) { FMCoreDb.instance.accountDao.getByEmail(email) }?.email)
        assertTrue(File(MigrationViewModel.getMigrationDir(), "old.pdf").exists())
        assertFalse(app.getDatabasePath("sinamail.db").exists())
        // Pausing and resuming the entry makes it route again, now with the account in MailCore
        // and the old database gone.
        entry.pause().resume()
        assertEquals(MessageListActivity2::class.java.name, nextScreen().component?.className)
    }
}
