package com.sina.mail.controller.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.mail.MailApp
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMContact
import com.sina.mail.model.asyncTransaction.local.LocalContactAT
import app.event.ContactListEvent
import com.sina.mail.model.dvo.ContactListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus

class ContactViewModel : ViewModel() {

    init {
        MailApp.getInstance()
    }

    /**
     * Runs on the caller's thread, with no dispatcher switch.
     */
    fun getContacts(): List<SMContact> =
        MailCore.contactRepo.getCurrentContacts()

    fun getContactsByAccount(accountEmail: String): List<SMContact> =
        MailCore.contactRepo.getContactsForAccount(accountEmail)

    /** The contacts of the account that holds folder [folderUuid], or of every account without one. */
    suspend fun loadContacts(folderUuid: String?): List<SMContact> = withContext(Dispatchers.IO) {
        val account = folderUuid?.let { uuid -> MailCore.folderRepo.loadFolders().firstOrNull { it.id == uuid }?.path }
        if (account == null) getContacts() else getContactsByAccount(account)
    }

    /**
     * Runs a change of the personal contacts (type 1); once MailCore's contacts show it ([shown]: the store
     * hands them on asynchronously, later on a slow machine; the bound is for a change that another undoes
     * first), the contact lists reload. Sticky, as a list under the edit and detail screens is stopped and
     * hears it when it starts.
     */
    private suspend fun changeContacts(change: suspend () -> Unit, shown: (List<SMContact>) -> Boolean) {
        change()
        withTimeoutOrNull(10_000) { MailCore.contactRepo.observeAllContacts().first(shown) }
        EventBus.getDefault().postSticky(ContactListEvent("ContactsChangedEvent", null, 1))
    }

    /**
     * Fetches the contacts of every signed-in mailbox of the service (as the sign-in's sync does); once MailCore's
     * contacts change with them, the lists reload.
     */
    fun fetchContacts() = viewModelScope.launch {
        val before = MailCore.contactRepo.observeAllContacts().first()
        changeContacts({ MailCore.contactRepo.clearContacts() }) { it != before }
    }

    /** Whether this contact holds the values [editor] gives (a null one keeps the stored value). */
    private fun SMContact.holds(editor: SMContact.Editor) = listOf(name to editor.name, email to editor.email,
        email2 to editor.email2, mobile to editor.mobile, description to editor.description).all { (stored, given) -> given == null || stored == given }

    // Errors are returned as a failed Result instead of being thrown.
    suspend fun addContactNoThrow(accountEmail: String, editor: SMContact.Editor): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                changeContacts({ MailCore.contactRepo.addContact(accountEmail, editor) }) { list -> list.any { it.account == accountEmail && it.holds(editor) } }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    suspend fun deleteContactNoThrow(accountEmail: String, contactUuid: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Success is reported only if the delete returns without throwing.
                changeContacts({ MailCore.contactRepo.deleteContact(accountEmail, contactUuid) }) { list -> list.none { it.uuid == contactUuid } }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Unlike the NoThrow methods, errors from reading or converting system contacts propagate to
     * the caller.
     */
    suspend fun fetchSystemContacts(): ContactListModel =
        withContext(Dispatchers.IO) {
            // runSync is called on the IO dispatcher so the caller's thread is not held while
            // local contacts are read.
            ContactListModel.generateListModelByEditor(LocalContactAT.runSync())
        }

    suspend fun updateContactNoThrow(accountEmail: String, contactUuid: String, editor: SMContact.Editor): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                changeContacts({ MailCore.contactRepo.updateContact(accountEmail, contactUuid, editor) }) { list -> list.any { it.uuid == contactUuid && it.holds(editor) } }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

}
