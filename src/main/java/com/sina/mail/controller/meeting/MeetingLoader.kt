/*
 * Parses a cached calendar attachment on a mail message and turns it into a stored meeting
 * calendar, then notifies listeners. requestMeetingData is the entry point: it returns a calendar
 * the message already has, parses the first calendar attachment if it is cached, or asks an
 * attachment controller to check it otherwise. Parsing runs under one mutex, so calls on the same
 * loader run one after another. Results reach the caller through MeetingCallback on the Main
 * dispatcher, and message updates go out through EventBus.
 */
package com.sina.mail.controller.meeting

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.annotation.WorkerThread
import app.meeting.invite.ICalendarParser
import app.meeting.invite.MeetingInviteGenerator
import app.account.AttachmentController
import app.event.MessageUpdateEvent
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDICalendar
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dao.convert.Attendee
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MeetingLoader {
    /**
     * Called on the Main dispatcher, and only when a calendar exists or was just saved.
     */
    interface MeetingCallback {
        fun onCalendarParsed(calendar: GDICalendar, message: GDMessage)
    }

    /**
     * Not reentrant, so parseLocked must never call parseIcsBodyPart2Message again.
     */
    private val parseLock = Mutex()

    /** One parse at a time, so a message's calendar is checked and saved once. */
    suspend fun parseIcsBodyPart2Message(
        message: GDMessage,
        gdBodyPart: GDBodyPart,
        callback: MeetingCallback?
    ) = parseLock.withLock { parseLocked(message, gdBodyPart, callback) }

    private suspend fun parseLocked(
        message: GDMessage,
        gdBodyPart: GDBodyPart,
        callback: MeetingCallback?
    ) {
        try {
            // This check runs under the lock, so a second caller only checks after the first
            // caller's parse has finished.
            if (message.iCalendar != null) {
                SMLogger.getInstance().logDebug("MeetingParse", "parseIcsBodyPart2Message: message.iCalendar != null -> return")
                return
            }
            // Only attachment parts that are text/calendar and already cached on disk can be read
            // from absolutePath.
            if (gdBodyPart.type != "attachmentBodyPart" || gdBodyPart.mimeType != "text/calendar" || !gdBodyPart.isCached) {
                return
            }
            var iCalendar: GDICalendar? = null
            // Parsing has two stages, and either stage returning null ends the call without an
            // event or a callback.
            val calendarData = ICalendarParser.readCalendar(gdBodyPart.absolutePath)
            if (calendarData == null) {
                SMLogger.getInstance().logDebug(
                    "Meeting",
                    "requestMeetingData: calendar == null"
                )
                return
            }
            val iCalendarData = ICalendarParser.parseCalendarData(calendarData)
            if (iCalendarData == null) {
                SMLogger.getInstance().logDebug(
                    "Meeting",
                    " iCalendarUtil.getICalendarData empty"
                )
                return
            }
            val currentEmail = message.folder.account.email
            // Finds the participation status that belongs to this account's own address.
            val partStat = ICalendarParser.findPartStat(iCalendarData, currentEmail)
            // Without an organizer, the message counts as related when its sender is one of the attendees
            val isMeetingInvite = if (iCalendarData.organizerEmail.isEmpty()) {
                val from = message.from
                if (from != null && from.email.isNotEmpty()) {
                    iCalendarData.attendeeList.any { it.email == message.from.email }
                } else {
                    false
                }
            } else {
                iCalendarData.organizerEmail == currentEmail
            }
            // Ends with no save and no event when the account has no status of its own and the
            // message is not an invite. For example, an organizer that is another address, with
            // findPartStat returning "DEFAULT_PART_STAT", is skipped.
            if (partStat == "DEFAULT_PART_STAT" && !isMeetingInvite) {
                SMLogger.getInstance().logDebug("MeetingParse", "不含相关会议信息")
            } else {
                // Keeps each attendee's email and status and leaves the first Attendee field
                // empty.
                val iCalendarMap = iCalendarData.attendeeList.map {
                    Attendee(
                        "",
                        it.email,
                        it.partStat
                    )
                }
                // With no attendees, nothing is saved and iCalendar stays null, so the event below
                // is still posted but the callback is not called.
                if (iCalendarMap.isNotEmpty()) {
                    iCalendar = MeetingInviteGenerator.saveICalendar(
                        message,
                        gdBodyPart.pkey.toLong(),
                        iCalendarData,
                        iCalendarData.method,
                        iCalendarMap
                    )
                }
                // Posted on the calling dispatcher whether or not a calendar was saved.
                val messageUpdateEvent = MessageUpdateEvent("messagesUpdated", true)
                messageUpdateEvent.folderId = message.folderId
                messageUpdateEvent.messages = listOf(message)
                EventBus.getDefault().post(messageUpdateEvent)
            }
            // A second update event and the callback are sent on Main only when a calendar was
            // saved.
            withContext(Dispatchers.Main) {
                iCalendar?.let {
                    val msgEvent = MessageUpdateEvent("messagesUpdated", true)
                    msgEvent.folderId = message.folderId
                    msgEvent.messages = listOf(message)
                    EventBus.getDefault().post(msgEvent)
                    callback?.onCalendarParsed(it, message)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic Exception catch below does not swallow
            // coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // Any other failure is only logged, and the caller gets no callback.
            SMLogger.getInstance().logDebug("MeetingParse", "parseIcsBodyPart2Message error: ${e.message}")
        }
    }

    /**
     * Requests meeting data from the given message.
     * Worker thread only.
     *
     * @param message the message to process.
     * @param isDownLoadComplete whether the calendar attachment download is complete.
     * @param callback the callback to deliver the calendar result.
     */
    @WorkerThread
    suspend fun requestMeetingData(message: GDMessage, isDownLoadComplete: Boolean, callback: MeetingCallback?) {
        // A calendar that is already stored goes straight to the callback without parsing again.
        val iCalendar = message.iCalendar

        if (iCalendar != null) {
            withContext(Dispatchers.Main) {
                callback?.onCalendarParsed(iCalendar, message)
            }
        } else {
            // Only the first calendar attachment is handled, because of the break below.
            for (bodyPart in message.bodyParts) {
                if (bodyPart.type == "attachmentBodyPart" && bodyPart.mimeType == "text/calendar") {
                    if (bodyPart.isCached) {
                        parseIcsBodyPart2Message(message, bodyPart, callback)
                    } else {
                        withContext(Dispatchers.Main){
                            // When the attachment is not cached but the download is reported
                            // complete, nothing is requested.
                            if (!isDownLoadComplete) {
                                // Uses the folder's protocol. When that is null or empty and the
                                // part has a download link, it uses "protocalFreeMailAPI"; for
                                // example, an empty protocol with a link gives the free-mail API
                                // controller.
                                val protocol = bodyPart.message?.folder?.protocol.let {
                                    if (it.isNullOrEmpty() && !bodyPart.downloadLink.isNullOrEmpty()) {
                                        "protocalFreeMailAPI"
                                    } else {
                                        it
                                    }
                                }
                                // A protocol that is still null or empty falls back to
                                // "protocalImap".
                                val attachmentController: AttachmentController = AttachmentController.forProtocol((protocol).orEmpty().ifEmpty { "protocalImap" })
                                attachmentController.checkAttachmentAvailable(
                                    bodyPart,
                                    true,
                                    true
                                )
                            }
                        }
                    }
                    break
                }
            }
        }
    }
}
