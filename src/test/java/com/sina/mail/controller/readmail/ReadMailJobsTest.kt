/*
 * Robolectric tests drive the mail reader against the REST test server. Most tests sign in an
 * account, send it mail from another new account, start the inbox list, open a row, and then poll
 * with idleUntil on the reader's views, the web view's loaded page, or the server's folders. open
 * keeps the reader's ActivityController in readerScreen, which tapAndDownload later pauses and
 * resumes, so a test must open a mail before it downloads. nextStarted takes each recorded
 * activity start off the application's queue, so the helpers consume starts in the order the
 * screens launch them. The last test works on iCalendar files alone, with no screens.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.meeting.MeetingDetailActivity
import com.sina.mail.free.R
import android.webkit.WebView
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.attachment.AttPreviewActivity2
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.newcore.setting.SettingsScreens
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dvo.MessageCellButtonParam
import java.io.File
import app.meeting.invite.ICalendarParser
import app.meeting.invite.MeetingInviteGenerator
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.fresh
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.idleUntil
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.inbox
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.rows
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.send
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.signedIn
import com.sina.mail.controller.maillist.MailListJobsTest.Companion.start
import com.sina.mail.fmcore.rest.RestServerRule
import mailserver.RestMailServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import androidx.core.widget.ImageViewCompat
import app.ui.webview2.DayNightBridge
import com.sina.lib.common.ext.getThemeColor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** A mail opened from the inbox of a signed-in account of the replacement REST server. */
@RunWith(RobolectricTestRunner::class)
class ReadMailJobsTest {

    @Before
    fun freshSingletons() = fresh()

    /** The inbox of a new account holding one mail from another, and that mail opened from the list. */
    private fun openFromInbox(subject: String, file: Pair<String, String>? = null): Pair<RestMailServer.Account, ReadMailActivity> {
        // file defaults to null, so the mail is sent without an attachment unless a name and body
        // pair is given.
        val a = signedIn()
        send(RestServerRule.newAccount(), a.email, subject, file)
        val list = start()
        // The list loads asynchronously; without this wait, open's first() would throw on an empty
        // row list.
        idleUntil { rows(list, a).isNotEmpty() }
        return a to open(list, a, subject)
    }

    /** The mail of [subject] opened from the [list] of [a]'s mail. */
    private fun open(list: MessageListActivity2, a: RestMailServer.Account, subject: String): ReadMailActivity {
        // Invoking the adapter's click handler stands in for a tap on the row; the first row whose
        // displayed subject matches exactly is chosen.
        list.messageAdapter!!.onItemClick!!.invoke(rows(list, a).first { it.displaySubject.toString() == subject })
        // The click only records a start; the reader is built from that intent and set up to its
        // resumed state, and its controller is kept for tapAndDownload's pause and resume.
        readerScreen = Robolectric.buildActivity(ReadMailActivity::class.java, nextStarted(ReadMailActivity::class.java)).setup()
        return readerScreen.get()
    }

    /** The reader that [open] started, to drive its life cycle. */
    private lateinit var readerScreen: ActivityController<ReadMailActivity>

    private fun nextStarted(screen: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the start it returns, so the loop polls until one is
        // recorded and each call consumes exactly one start.
        idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // A different screen started first fails here, rather than later on a wrong cast.
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    @Test
    fun readingShowsTheMailAndMarksItReadOnTheServer() {
        val (a, activity) = openFromInbox("hello")
        idleUntil { activity.binding.subjectInput.text.toString() == "hello" }
        // The body reaches the web view through loadDataWithBaseURL, so the wait checks that
        // call's data, not a loaded URL.
        idleUntil { shadowOf(activity.webView as WebView).lastLoadDataWithBaseURL?.data?.contains("body of hello") == true }
        // single() also requires that the inbox holds only this one message when it is marked
        // read.
        idleUntil { a.folder(RestMailServer.INBOX).messages().single().read }
    }

    /** The copies of a mail, which 1/getmessage names, are listed in the expanded header. */
    /** At night the body page is answered with the night theme, and the mode it then reports tints the header's mark. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheBodyPageGetsTheNightThemeAndItsMarkFollows() {
        val (_, activity) = openFromInbox("hello")
        val web = shadowOf(activity.webView as WebView)
        // The bridge is only looked up once the page carrying the day/night script has been
        // loaded.
        idleUntil { web.lastLoadDataWithBaseURL?.data?.contains("<script src=\"./read_mail_day_night.js\">") == true }
        val bridge = web.getJavascriptInterface("DayNightJsBridge") as DayNightBridge
        // Under the night qualifier, this call answers by loading the script call checked on the
        // next line.
        bridge.setDayNight() // as the page's script does once loaded
        idleUntil { web.lastLoadedUrl == "javascript:setDayNightTheme('night', null)" }
        bridge.onBrightModeChanged(true) // the page's answer
        // The header mark's tint follows the mode the page reports: bright mode true gives the
        // theme's primary text colour.
        idleUntil { ImageViewCompat.getImageTintList(activity.findViewById(R.id.btnReadMailHeaderDayNight))?.defaultColor ==
            activity.getThemeColor(android.R.attr.textColorPrimary) }
    }

    @Test
    fun theExpandedHeaderListsTheCopiesOfTheMail() {
        val a = signedIn()
        // The cc goes to a third account, so the header's copy list should hold exactly one entry.
        send(RestServerRule.newAccount(), a.email, "copied", cc = RestServerRule.newAccount().email)
        val list = start()
        idleUntil { rows(list, a).isNotEmpty() }
        val reader = open(list, a, "copied")
        // Waiting for the subject together with the adapter count makes sure the header is filled
        // before the toggle is clicked.
        idleUntil { subjectOf(reader) == "copied" && reader.binding.incHead.ccListView.adapter?.count == 1 }
        reader.binding.incHead.headerToggleCheckBox.performClick()
        assertTrue(reader.binding.incHead.ccListView.isShown)
    }

    /**
     * The downloaded attachment's save-to-netdisk button, for a mailbox without F+, first offers F+
     * (the save went on unasked); a member's save goes on to the netdisk (AttachmentStoreActivityTest).
     */
    @Test
    fun anAttachmentIsListedATapDownloadsAndOpensItAndItsSaveToTheNetDiskOffersFPlus() {
        val (_, activity) = openFromInbox("with a note", "note.txt" to "the note")
        val cell = tapAndDownload(activity)
        val viewer = nextStarted(TxtViewerActivity::class.java)
        // The viewer gets the downloaded file's path as an extra; reading it back proves the
        // download wrote the attachment's body.
        assertEquals("the note", File(viewer.getStringExtra("path")!!).readText())
        // Calling onItemBound with the save-to-netdisk param stands in for that button on the
        // attachment cell; the F+ alert title is expected because the test account is not a
        // member.
        activity.onItemBound(cell, activity.attListAdapter!!.getCurrentList().single(), MessageCellButtonParam.SAVE_TO_NET_DISK, true)
        assertEquals("邮箱F+会员", SettingsScreens.alert(activity).findViewById<TextView>(R.id.tvAlertDialogTitle).text.toString())
    }

    /** Taps (or holds) the one attachment of the mail on [activity]'s screen and lets it download; the reader then opens it (or shows its menu). */
    private fun tapAndDownload(activity: ReadMailActivity, hold: Boolean = false): MessageCell {
        val list = activity.binding.rvReadMailAttList
        idleUntil { list.childCount == 1 }
        val cell = list.getChildAt(0) as MessageCell
        // hold picks a long press over a tap on the cell's centre; either one starts the download
        // screen.
        if (hold) cell.cellDelegate.onCellLongPress(cell, MessageCell.ForeViewSide.Center)
        else cell.cellDelegate.onCellTapUp(cell, MessageCell.ForeViewSide.Center)
        val download = nextStarted(MessageAttDownloadActivity::class.java)
        val screen = Robolectric.buildActivity(MessageAttDownloadActivity::class.java, download).setup().get()
        // The download screen finishes itself once the file is fetched; its result code is then
        // handed back to the reader, with no data intent.
        idleUntil { screen.isFinishing }
        shadowOf(activity).receiveResult(download, shadowOf(screen).resultCode, null)
        // Uses the controller from open, so calling this before open throws on the uninitialised
        // lateinit property.
        readerScreen.pause().resume() // back on the reader
        return cell
    }

    /** A file that neither the viewers nor an installed app open is told of, and the reader goes on. */
    @Test
    fun aFileNoAppOpensIsToldOfAndTheReaderGoesOn() {
        val (_, activity) = openFromInbox("with a document", "contract.docx" to "the contract")
        tapAndDownload(activity)
        // A .docx has no built-in viewer and no installed app resolves it, so the reader shows
        // this toast instead of starting a screen.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_usable_third_app) }
        assertFalse(activity.isFinishing)
    }

    /** Choosing attachments brings their actions' bar in, and ending the choice takes it away. */
    @Test
    fun choosingAttachmentsShowsTheBarOfTheirActions() {
        val (_, activity) = openFromInbox("with a note", "note.txt" to "the note")
        idleUntil { activity.binding.rvReadMailAttList.childCount == 1 }
        val bar = activity.binding.bottomMenuBar
        activity.binding.cbReadMailAttMultiSelectToggle.performClick()
        // alpha 1 means the bar's entrance has finished; the bar must also offer the download
        // action.
        idleUntil { bar.isShown && bar.alpha == 1f && bar.shows(activity.getString(R.string.download)) }
        activity.binding.cbReadMailAttMultiSelectToggle.performClick()
        // Toggling multi-select a second time ends the choice.
        idleUntil { !bar.isShown }
    }

    /**
     * A long press on a picture never opened downloads it, then offers to save it to the
     * album (its file is there to save) and to open it in the preview.
     */
    @Test
    fun aPicturesLongPressOffersToSaveItToTheAlbum() {
        // The body is only the text "png"; the .png name alone decides that the attachment is
        // treated as a picture.
        val (_, activity) = openFromInbox("with a photo", "photo.png" to "png")
        tapAndDownload(activity, hold = true)
        var sheet: DialogFragment? = null
        // The sheet is found by its fragment tag and only counts as shown once its view offers
        // save to album.
        idleUntil { sheet = activity.supportFragmentManager.findFragmentByTag("imgLongPress") as? DialogFragment; sheet?.view?.shows(activity.getString(R.string.save_to_album)) == true }
        // The cached file must exist after the long press, since saving to the album needs it.
        assertTrue(File(activity.attListAdapter!!.getCurrentList().single().cachePath).exists())
        sheet!!.requireView().findViewById<RecyclerView>(R.id.ppbListRV).children.first { it.shows(activity.getString(R.string.open_attachment)) }.performClick()
        nextStarted(AttPreviewActivity2::class.java)
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; partial matches do
     * not count.
     */
    private fun View.shows(text: String): Boolean =
        (this as? TextView)?.text?.toString() == text || this is ViewGroup && children.any { it.shows(text) }

    private fun subjectOf(reader: ReadMailActivity) = reader.binding.subjectInput.text.toString()

    /**
     * Subjects come in the server folder's order, so the list comparisons below also check that no
     * other mail is there.
     */
    private fun subjects(a: RestMailServer.Account, folder: Int) = a.folder(folder).messages().map { it.subject }

    @Test
    fun starNextPreviousMoveAndDeleteFromTheReadingScreen() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        // older is sent first, so in the list newer sits above it and next from newer leads to
        // older.
        send(b, a.email, "older")
        send(b, a.email, "newer")
        val list = start()
        idleUntil { rows(list, a).size == 2 }
        val reader = open(list, a, "newer")
        idleUntil { subjectOf(reader) == "newer" }
        reader.binding.incHead.starMarkButton.performClick()
        // The star is checked on the server, not on the button, so the change must have been sent.
        idleUntil { a.folder(RestMailServer.INBOX).messages().single { it.subject == "newer" }.star }
        shadowOf(reader).clickMenuItem(R.id.read_mail_next)
        idleUntil { subjectOf(reader) == "older" }
        shadowOf(reader).clickMenuItem(R.id.read_mail_previous)
        idleUntil { subjectOf(reader) == "newer" }
        reader.binding.btnReadMailMore.performClick()
        var picker: RecyclerView? = null
        idleUntil {
            // The more button's picker is found by its tag "itemPicker"; the wait lasts until its
            // list has rows to tap.
            picker = (reader.supportFragmentManager.findFragmentByTag("itemPicker") as DialogFragment?)?.view?.findViewById(R.id.ppbListRV)
            (picker?.childCount ?: 0) > 0
        }
        picker!!.children.first { it.shows(reader.getString(R.string.folder_name_junk)) }.performClick()
        // Moving to junk finishes the reader, so the test returns to the inbox controller before
        // opening the second mail.
        idleUntil { subjects(a, RestMailServer.JUNK) == listOf("newer") && reader.isFinishing }
        inbox.pause().resume() // back on the inbox
        val second = open(list, a, "older")
        idleUntil { subjectOf(second) == "older" }
        second.binding.btnReadMailQuickDelete.performClick()
        // Quick delete must both move the mail to trash on the server and drop it from the list.
        idleUntil { subjects(a, RestMailServer.TRASH) == listOf("older") && rows(list, a).isEmpty() }
    }

    @Test
    fun anInviteShowsItsTimePlaceAndAttendeesAndAcceptRepliesToTheOrganizer() {
        val a = signedIn()
        val b = RestServerRule.newAccount()
        val start = java.time.LocalDate.now().plusDays(1).atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant() // within one day, whatever the hour now
        // The Z suffix marks UTC times, which is why the formatter is fixed to UTC.
        val utc = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC)
        // Lines are joined with CRLF, the line end iCalendar uses; the attendee a is asked to
        // reply (RSVP) with status NEEDS-ACTION.
        val ics = listOf("BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//test//EN", "METHOD:REQUEST", "BEGIN:VEVENT",
            "UID:m1", "DTSTAMP:${utc.format(start)}", "DTSTART:${utc.format(start)}", "DTEND:${utc.format(start.plusSeconds(3600))}",
            "SUMMARY:planning", "LOCATION:room 5", "ORGANIZER;CN=b:mailto:${b.email}",
            "ATTENDEE;PARTSTAT=NEEDS-ACTION;RSVP=TRUE:mailto:${a.email}", "END:VEVENT", "END:VCALENDAR").joinToString("\r\n")
        send(b, a.email, "an invite", "invite.ics" to ics)
        val list = start()
        idleUntil { rows(list, a).isNotEmpty() }
        val reader = open(list, a, "an invite")
        val card = reader.binding.incMeeting
        idleUntil { card.root.visibility == View.VISIBLE }
        // The expected card title uses the default zone: a start at 10:00 gives the date, two
        // spaces, "10:00", then "-11:00" from the one-hour end.
        val time = java.text.SimpleDateFormat("yyyy-MM-dd  HH:mm").format(java.util.Date(start.toEpochMilli()))
        assertEquals("$time-" + java.text.SimpleDateFormat("HH:mm").format(java.util.Date(start.toEpochMilli() + 3600_000)), card.meetingTitle.text.toString())
        assertEquals("planning", card.meetingSubject.text.toString())
        card.root.performClick()
        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, nextStarted(MeetingDetailActivity::class.java)).setup().get()
        val attendees = detail.findViewById<RecyclerView>(R.id.meetingDetailInviteRV)
        idleUntil { (attendees.childCount) > 0 }
        // The detail screen shows the same time text as the card.
        assertEquals(card.meetingTitle.text.toString(), detail.findViewById<TextView>(R.id.meetingDetailTime).text.toString())
        assertEquals("room 5", detail.findViewById<TextView>(R.id.meetingDetailLocation).text.toString())
        assertEquals(true, attendees.shows(a.email))
        detail.findViewById<View>(R.id.meetingStatusAskAccept).performClick()
        // Accepting sends the organizer a reply from a, with the summary as subject and a single
        // invite.ics attachment.
        idleUntil { b.folder(RestMailServer.INBOX).messages().any { it.from == a.email && it.subject == "planning" && it.attachments.single()["name"] == "invite.ics" } }
        // The card's status line then shows the accepted text.
        idleUntil { card.incMeetingStatus.meetingStatusResult.text.toString() == "您已接受该邀请" }
    }

    /** A forwarded all-day invite is rebuilt with its dates as the organizer gave them, not dropped on the bare value. */
    @Test
    fun anAllDayInviteIsRebuiltWithItsDates() {
        // The DTSTART and DTEND use VALUE=DATE, the date-only form of an all-day event, which the
        // rebuilt calendar must keep.
        val ics = File.createTempFile("invite", ".ics").apply {
            writeText(listOf("BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//test//EN", "METHOD:REQUEST", "BEGIN:VEVENT", "UID:m3",
                "DTSTAMP:20300101T090000Z", "DTSTART;VALUE=DATE:20300102", "DTEND;VALUE=DATE:20300103", "SUMMARY:offsite",
                "ORGANIZER:mailto:bob@example.org", "ATTENDEE;PARTSTAT=NEEDS-ACTION:mailto:ann@example.org", "END:VEVENT", "END:VCALENDAR").joinToString("\r\n"))
        }
        val old = ICalendarParser.readCalendar(ics.path)!!
        val rebuilt = File.createTempFile("rebuilt", ".ics")
        // Empty lists are given for both list arguments and ann as the address; a null result
        // would mean the rebuild failed.
        assertTrue(MeetingInviteGenerator.buildInviteCalendar(old, ICalendarParser.parseCalendarData(old)!!, rebuilt, emptyList(), emptyList(), "ann@example.org") != null)
        assertTrue(rebuilt.readText().contains("DTSTART;VALUE=DATE:20300102"))
    }
}
