/*
 * Each test makes fresh accounts on the RestMailServer held by RestServerRule and signs in through
 * FMAuthorizer to get the key passed first to every call. It then drives the FMApiManager client
 * and checks the server's own records of folders, messages, settings and client settings. The
 * RequestKeyTag argument names the mailbox a call is for. Failures reach the test as ApiException
 * carrying the server's code.
 */
package com.sina.mail.fmcore.rest

import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.newcore.rest.AppApiManager
import kotlinx.coroutines.runBlocking
import mailserver.RestMailServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Folders, messages, sending, contacts and settings through the API client against the replacement server. */
@RunWith(RobolectricTestRunner::class)

class MailApiTest {

    /**
     * Reading RestServerRule.server starts it and sets FMApiManager.BASE_URL_PROPERTY to its
     * address before FMApiManager.api is read; let only fixes that order.
     */
    private val api = RestServerRule.server.let { FMApiManager.api }

    /**
     * The password matches newAccount's default, and authorize gives back the token that login
     * stored for the address.
     */
    private fun signIn(account: RestMailServer.Account): String {
        FMAuthorizer.instance.login(account.email, "secret")
        return FMAuthorizer.instance.authorize(account.email)
    }

    private fun send(k: String, from: String, to: String, subject: String, att: String? = null) = runBlocking {
        api.sendMail(k, RequestKeyTag.UrlTag(from), from, to, null, null, false, subject, "<p>hi</p>", att,
            null, true, null, null, false, false, false)
    }

    @Test
    fun foldersAndMessagesReachTheServer() = runBlocking {
        val a = RestServerRule.newAccount()
        val b = RestServerRule.newAccount()
        send(signIn(a), a.email, b.email, "one")
        send(signIn(a), a.email, b.email, "two")
        val k = signIn(b)
        val tag = RequestKeyTag.UrlTag(b.email)

        val folders = api.getFolders(k, tag).data!!.folders
        assertEquals("INBOX", folders.first { it.fid == RestMailServer.INBOX }.imapPath)
        // This lists the inbox ids in ascending order, up to 10000; the two mails from a are all
        // there is.
        val uids = api.listMessageIds(k, tag, RestMailServer.INBOX, null, null, 10000, "asc", true).data!!.mids!!
        assertEquals(2, uids.size)

        val mids = uids.map { it.toString() }
        api.flagMessages(k, tag, RestMailServer.INBOX, seen = true, mids = mids.take(1))
        api.flagMessages(k, tag, RestMailServer.INBOX, flagged = true, mids = mids.take(1))
        val first = b.folder(RestMailServer.INBOX).messages().first { it.mid == mids[0] }
        assertTrue(first.read && first.star)
        // This call takes the Long uids, while the flag, move and delete calls take the same ids
        // as the strings in mids.
        val envelopes = api.fetchMessagesByLongIds(k, tag, RestMailServer.INBOX, uids, true).parseBiz().mails!!
        assertEquals(setOf("one", "two"), envelopes.map { it.subject }.toSet())
        // read is flag 1 and star flag 2 in the store
        assertEquals(3, api.fetchFlagsByUids(k, tag, RestMailServer.INBOX, uids.take(1), true).parseBiz().mails!!.single().flags.toFlags())

        // The moved message lands in JUNK and the deleted one in TRASH, which leaves the inbox
        // empty.
        api.moveMessages(k, tag, RestMailServer.INBOX, RestMailServer.JUNK, mids.take(1))
        api.deleteMessages(k, tag, RestMailServer.INBOX, mids.drop(1))
        assertEquals(0, b.folder(RestMailServer.INBOX).messages().size)
        assertEquals(mids[0], b.folder(RestMailServer.JUNK).messages().single().mid)
        assertEquals(mids[1], b.folder(RestMailServer.TRASH).messages().single().mid)

        // 999999 names no message in the inbox, and the server refuses it with code 13512, the
        // same code that an attachment id it never received gets below.
        val missing = runCatching { api.moveMessages(k, tag, RestMailServer.INBOX, RestMailServer.JUNK, listOf("999999")) }
        assertEquals(13512, (missing.exceptionOrNull() as ApiException).code)
    }

    @Test
    fun sendWithAttachmentAndSaveDraft() = runBlocking {
        val a = RestServerRule.newAccount()
        val b = RestServerRule.newAccount()
        val k = signIn(a)
        // The form part is named attfile and holds the 5 bytes of "hello", which is the size the
        // delivered attachment reports.
        val part = MultipartBody.Part.createFormData("attfile", "note.txt", "hello".toRequestBody("text/plain".toMediaType()))
        val id = FMApiManager.fmUploadApi.uploadAttachment(k, a.email, part).data!!.file!!.id!!
        // the upload is confirmed before the mail names it; an id never uploaded is refused
        api.notifyExist(a.uid, a.email, RequestKeyTag.UrlTag(a.email), id, true)
        val unknown = runCatching { api.notifyExist(a.uid, a.email, RequestKeyTag.UrlTag(a.email), "att999", true) }
        assertEquals(13512, (unknown.exceptionOrNull() as ApiException).code)
        send(k, a.email, b.email, "with file", id)

        val got = b.folder(RestMailServer.INBOX).messages().single()
        assertEquals("with file", got.subject)
        assertEquals("note.txt", got.attachments.single()["name"])
        assertEquals(5, got.attachments.single()["size"])
        assertEquals("with file", a.folder(RestMailServer.SENT).messages().single().subject)

        api.saveDraft(k, RequestKeyTag.UrlTag(a.email), a.email, null, null, null, false, "later", "<p>draft</p>",
            null, null, null, true, false, false, false)
        assertEquals("later", a.folder(RestMailServer.DRAFTS).messages().single().subject)
        // A saved draft goes only to the sender's DRAFTS, so b's inbox still holds just the one
        // mail.
        assertEquals(1, b.folder(RestMailServer.INBOX).messages().size)
    }

    @Test
    fun contacts() = runBlocking {
        val a = RestServerRule.newAccount()
        val k = signIn(a)
        val tag = RequestKeyTag.UrlTag(a.email)
        val cid = api.addContact(k, tag, "Ann", "ann@mailhost.example", null, "123", "friend").parseBiz().cid
        // The update passes nulls for its last two fields, and the remarks "friend" given at
        // creation still read the same afterwards.
        api.updateContact(k, tag, cid, "Anne", "ann@mailhost.example", "ann2@mailhost.example", null, null)
        val listed = api.listContacts(k, tag).parseBiz().contacts.single()
        assertEquals("Anne", listed.name)
        assertEquals("ann2@mailhost.example", listed.emailBak)
        assertEquals("friend", listed.remarks)
        api.deleteContact(k, tag, listOf(cid))
        assertTrue(api.listContacts(k, tag).parseBiz().contacts.isEmpty())
    }

    @Test
    fun accountAndClientSettings() = runBlocking {
        val a = RestServerRule.newAccount()
        val k = signIn(a)
        val tag = RequestKeyTag.UrlTag(a.email)
        api.updateSetting(k, tag, nickname = "Annie", hiddenFids = listOf(5))
        val settings = a.settings()
        assertEquals("Annie", settings["nickname"])
        assertEquals("5", settings["hidden_fids"])

        AppApiManager.appApi.postClientNotice(apiKey = k, abandon = false, tagStr = RequestKeyTag.HeaderTag(a.email))
        // The abandon value false, sent with the key in the header form of the tag, shows up as
        // daon in the account's client settings.
        assertEquals(false, a.clientSettings()["daon"])
    }
}
