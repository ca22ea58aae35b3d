/*
 * Serves signatures per account by resolving the authorizer for that email and delegating to its
 * messageSyncRepo. Insert and update first reduce editor content to inner body HTML and pick the
 * account from the editor's displayText. syncAllRemote clears every loaded account's signatures in
 * the background.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailCore
import com.sina.mail.core.Signature
import com.sina.mail.core.Signature.SignatureEditor
import org.jsoup.Jsoup
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SMSignatureRepoImpl(val coreProvider: MailCore.AuthorizerRegistry) : AttachmentStore {

    override fun loadAttachments(accountEmail: String): List<Signature> {
        return coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.loadAttachments(accountEmail)
    }

    override fun clearAttachments(accountEmail: String) {
        coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.clearAttachments(accountEmail)
    }

    override fun observeAttachments(accountEmail: String): Flow<List<Signature>> {
        return coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.observeAttachments(accountEmail)
    }

    @Throws(IOException::class)
    override fun setAttachmentState(
        accountEmail: String, sigUuid: String, enabled: Boolean
    ) {
        coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.setAttachmentState(accountEmail, sigUuid, enabled)
    }

    @Throws(IOException::class)
    override fun delete(accountEmail: String, sigUuid: String) {
        coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.delete(accountEmail, sigUuid)
    }

    @Throws(IOException::class)
    override fun insertAttachment(editor: SignatureEditor): Signature {
        // The editor is mutated in place, so the caller's editor also holds the normalized content
        // after this call.
        editor.content = editor.content.normalizeHtml()
        // displayText selects which account's authorizer handles the insert.
        val email = editor.displayText
        return coreProvider.requireAuthorizer(email)
            .messageSyncRepo.insertAttachment(editor)
    }

    override fun findAttachment(accountEmail: String): Signature? {
        return coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.findAttachment(accountEmail)
    }

    override fun findAttachmentByKey(accountEmail: String, sigUuid: String): Signature? {
        return coreProvider.requireAuthorizer(accountEmail)
            .messageSyncRepo.findAttachmentByKey(accountEmail, sigUuid)
    }

    // Keeps only the inner HTML of the body; unparsable content becomes empty
    fun String.normalizeHtml(): String {
        // Empty input skips parsing, so it stays empty instead of going through Jsoup.
        if (isEmpty())
            return this

        val doc = Jsoup.parse(this)
        return doc?.body()?.html() ?: ""
    }


    fun syncAllRemote() {
        // Launches on the global scope and returns at once; callers get no completion or error
        // signal.
        MailCore.globalScope.launch {
            MailCore.accountRepo.loadAll().forEach {
                // Each account's signatures are cleared one after another inside the same
                // coroutine.
                clearAttachments(it.email)
            }
        }
    }

    @Throws(IOException::class)
    override fun update(editor: SignatureEditor): Signature {
        // Same normalization and displayText lookup as insertAttachment, applied before the update
        // is delegated.
        editor.content = editor.content.normalizeHtml()
        val email = editor.displayText
        return coreProvider.requireAuthorizer(email)
            .messageSyncRepo.update(editor)
    }
}
