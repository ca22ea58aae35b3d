package com.sina.mail.controller.contact

import android.content.Intent
import android.os.Looper
import com.sina.mail.core.MailCore
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.ContactEntity
import com.sina.mail.model.dvo.ContactListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contact list, opened as the drawer opens it, lists a contact that MailCore keeps; a tap opens its detail screen. */
@RunWith(RobolectricTestRunner::class)
class ContactListActivityTest {
    private val dao get() = JMCoreDb.getInstance().getContactDao()

    @After fun forget() { runBlocking(Dispatchers.IO) { dao.deleteByUuid("book-c1") } }

    private fun <T : Any> until(next: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            next()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aStoredContactIsListedAndOpensItsDetail() {
        runBlocking(Dispatchers.IO) {
            dao.insert(ContactEntity(null, "book-c1", "book@qq.com", "Bob", "bob@example.com", "", "", "", "", "", "", "", 0))
        }
        until { MailCore.contactRepo.getCurrentContacts().find { it.uuid == "book-c1" } }
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ContactListActivity::class.java,
            Intent(app, ContactListActivity::class.java).putExtra("mode", 0)).setup().get()
        val row = until {
            screen.supportFragmentManager.fragments.filterIsInstance<ContactListFragment>().firstOrNull()
                ?.adapter?.data?.filterIsInstance<ContactListModel.Item>()?.find { it.email == "bob@example.com" }
        }
        screen.onItemClicked(row)
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("bob@example.com", until { detail.supportActionBar?.title?.toString()?.takeIf { it.isNotEmpty() } })
    }
}
