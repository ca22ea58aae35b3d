package com.sina.mail.controller.contact

import android.Manifest
import com.sina.mail.fmcore.rest.poll
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.ContactEntity
import com.sina.mail.model.dvo.ContactListModel
import com.sina.mail.newcore.setting.SettingsScreens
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

/**
 * The contact list, opened as the drawer opens it, lists a contact that MailCore keeps; a tap opens its detail screen.
 * A personal contact is added (the list's add screen), edited (the detail's edit) and deleted (the detail's delete);
 * a contact of the phone, picked from the phone's list, fills the add screen.
 */
@RunWith(RobolectricTestRunner::class)
class ContactListActivityTest {
    private val dao get() = JMCoreDb.getInstance().getContactDao()

    @After fun forget() {
        runBlocking(Dispatchers.IO) { listOfNotNull("book-c1", stored("carol@example.com")?.uuid).forEach { dao.deleteByUuid(it) } }
    }

    private fun stored(email: String) = MailCore.contactRepo.getCurrentContacts().find { it.email == email }

    private fun rowOf(screen: FragmentActivity, email: String) = until {
        screen.supportFragmentManager.fragments.filterIsInstance<ContactListFragment>().firstOrNull()
            ?.adapter?.data?.filterIsInstance<ContactListModel.Item>()?.find { it.email == email }
    }

    private fun save(edit: PersonalContactEditActivity, name: String) {
        edit.binding.etAddPersonalContactName.setText(name)
        shadowOf(edit).clickMenuItem(R.id.action_save)
    }

    private fun <T : Any> until(next: () -> T?): T = poll(next) ?: throw AssertionError("timed out")

    /** Waits until [detail] has loaded its contact: it is titled with the address (the app's name stands before). */
    private fun titled(detail: ContactDetailActivity, email: String) = until { detail.supportActionBar?.title?.takeIf { it == email } }

    @Test
    fun aStoredContactIsListedFoundBySearchAndOpensItsDetail() {
        runBlocking(Dispatchers.IO) {
            dao.insert(ContactEntity(null, "book-c1", "book@qq.com", "Bob", "bob@example.com", "", "", "", "", "", "", "", 0))
        }
        until { MailCore.contactRepo.getCurrentContacts().find { it.uuid == "book-c1" } }
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(ContactListActivity::class.java,
            Intent(app, ContactListActivity::class.java).putExtra("mode", 0)).setup()
        val screen = controller.get()
        screen.onItemClicked(rowOf(screen, "bob@example.com"))
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        titled(detail, "bob@example.com")
        // Back in the list, its search finds the contact by a part of its name (it read the older store's contacts,
        // none), and the opened result keeps the word among the searches.
        controller.pause().resume()
        shadowOf(screen).clickMenuItem(R.id.action_search)
        val search = Robolectric.buildActivity(ContactListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        search.mSearchBar.setText("BO")
        search.onItemClicked(rowOf(search, "bob@example.com"))
        assertEquals(ContactDetailActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        assertEquals("BO", search.searchHistory.first())
    }

    @Test
    fun aPersonalContactIsAddedEditedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val add = Robolectric.buildActivity(PersonalContactEditActivity::class.java,
            PersonalContactEditActivity.createIntent(app, null, null, null)).setup().get()
        add.binding.tvAddPersonalContactBelongEmail.text = "book@qq.com" // the account picked
        add.binding.etAddPersonalContactEmail.setText("carol@example.com")
        save(add, "Carol")
        val carol = until { stored("carol@example.com") }
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java,
            ContactDetailActivity.createIntent(app, carol.account, carol.uuid)).setup().get()
        titled(detail, "carol@example.com")
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        save(Robolectric.buildActivity(PersonalContactEditActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get(), "Carol B")
        until { stored("carol@example.com")?.takeIf { it.name == "Carol B" } }
        detail.onDelete()
        SettingsScreens.tapAlert(detail, true)
        until { if (stored("carol@example.com") == null) true else null }
    }

    /** The phone's address book as its provider answers: one person with a mobile and an email. */
    class PhoneContacts : ContentProvider() {
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor = when (uri) {
            ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf<Any>(7L, "Dave")) }
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> MatrixCursor(arrayOf("contact_id", "data1")).apply { addRow(arrayOf<Any>(7L, "138 0000")) }
            else -> MatrixCursor(arrayOf("contact_id", "data1")).apply { addRow(arrayOf<Any>(7L, "dave@example.com")) }
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun aPhoneContactIsPickedIntoTheAddScreen() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val local = Robolectric.buildActivity(LocalContactListActivity::class.java).setup().get()
        local.onItemClicked(rowOf(local, "dave@example.com"))
        val add = Robolectric.buildActivity(PersonalContactEditActivity::class.java, shadowOf(local).nextStartedActivity).setup().get()
        assertEquals(listOf("Dave", "dave@example.com", "1380000"), with(add.binding) {
            listOf(etAddPersonalContactName, etAddPersonalContactEmail, etAddPersonalContactMobile).map { it.text.toString() }
        })
    }

    /**
     * The list's menu serves a signed-in mailbox of the service: a contact added there, under the
     * mailbox picked in the add screen's account row (the picker read the store on the main thread), shows
     * in the list (stopped under the add screen, as on a phone) and on that mailbox's server; its detail's 写邮件
     * opens compose to it; its edit and delete from its detail reach the server and the list; one added
     * on the server shows at the list's next start; the import opens the phone's contacts.
     */
    @Test
    fun theListsMenuAddsAContactThatTheListAndTheServerFollow() {
        RestServerRule.forgetSignIns()
        val mailbox = RestServerRule.newAccount()
        val other = RestServerRule.newAccount()
        SettingsScreens.signIn(mailbox.email)
        SettingsScreens.signIn(other.email)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(ContactListActivity::class.java,
            Intent(app, ContactListActivity::class.java).putExtra("mode", 0)).setup()
        val list = controller.get()
        shadowOf(list).clickMenuItem(R.id.action_sub_add_new_contact)
        val add = Robolectric.buildActivity(PersonalContactEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        controller.pause().stop()
        add.binding.llAddPersonalContactToWhich.performClick()
        SettingsScreens.settle()
        val picker = add.supportFragmentManager.findFragmentByTag("accountPicker") as BaseBottomSheetDialog
        SettingsScreens.tapRow(picker.requireView().findViewById(R.id.ppbListRV), mailbox.email)
        add.binding.etAddPersonalContactEmail.setText("erin@example.com")
        save(add, "Erin")
        until { mailbox.contacts.find { it["email"] == "erin@example.com" } }
        assertEquals(0, other.contacts.size)
        controller.restart().resume()
        // The title's picker lists both signed-in mailboxes; the other one's holds no Erin, hers does.
        MailCore.contactManager().init() // as AppLaunchedCmd does at a start after the privacy consent
        fun pick(email: String) {
            list.toolbar.performClick()
            SettingsScreens.settle()
            val accounts = list.supportFragmentManager.findFragmentByTag("accountPicker") as BaseBottomSheetDialog
            SettingsScreens.tapRow(accounts.requireView().findViewById(R.id.ppbListRV), email)
            assertEquals(email, list.toolbar.subtitle)
        }
        pick(other.email)
        assertEquals(null, list.supportFragmentManager.fragments.filterIsInstance<ContactListFragment>().first().adapter.data
            .find { (it as? ContactListModel.Item)?.email == "erin@example.com" })
        pick(mailbox.email)
        list.onItemClicked(rowOf(list, "erin@example.com"))
        val detailScreen = Robolectric.buildActivity(ContactDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val detail = detailScreen.get()
        controller.pause().stop()
        titled(detail, "erin@example.com")
        // Its 写邮件 opens compose with her address in 收件人.
        until { detail.findViewById<View>(R.id.btnContactDetailSendReplayMail) }.performClick()
        val compose = Robolectric.buildActivity(MessageComposeActivity::class.java, until { shadowOf(detail).nextStartedActivity }).setup().get()
        until { compose.webView?.let { shadowOf(it as WebView).lastLoadDataWithBaseURL } } // the draft is on the screen
        assertEquals(listOf("erin@example.com"), compose.findViewById<AddressTagLayout>(R.id.tag_compose_recipient).allGdAddress.map { it.email })
        detailScreen.pause().resume() // back from compose
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        save(Robolectric.buildActivity(PersonalContactEditActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get(), "Erin B")
        until { mailbox.contacts.singleOrNull()?.takeIf { it["name"] == "Erin B" } }
        controller.restart().resume()
        until { rowOf(list, "erin@example.com").takeIf { it.displayName == "Erin B" } }
        controller.pause().stop()
        detail.onDelete()
        SettingsScreens.tapAlert(detail, true)
        until { if (mailbox.contacts.isEmpty()) true else null }
        // A contact added on the server since the sign-in is fetched as the list starts again.
        mailbox.contacts.add(mutableMapOf<String, Any>("cid" to 9001L, "name" to "Frank", "email" to "frank@example.com"))
        controller.restart().resume()
        until { list.supportFragmentManager.fragments.filterIsInstance<ContactListFragment>().first().adapter.data
            .none { (it as? ContactListModel.Item)?.email == "erin@example.com" }.takeIf { it } }
        rowOf(list, "frank@example.com")

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(list).clickMenuItem(R.id.action_sub_import_contact)
        assertEquals(LocalContactListActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
