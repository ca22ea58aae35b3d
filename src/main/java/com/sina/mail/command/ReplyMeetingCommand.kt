/*
 * Replies to a meeting invitation stored as an iCalendar body part of a received mail, or forwards
 * it to new invitees when inviteAddressList is non-empty. execute registers with EventBus and runs
 * generateMeeting on IO. If the .ics part is not cached yet, a download is requested and
 * onAttachmentEvent restarts generateMeeting once it arrives. generateMeeting parses the invite,
 * builds the outgoing mail (plus an optional second notice to sender and organizer), writes a new
 * .ics attachment and then either updates the stored attendee status (reply) or waits for
 * forwarded attachments to be copied (forward). pendingDownloadParts and partsRegistered, guarded
 * by a lock on the map, decide whether generateMeeting or the last download event calls
 * sendMeetingAndMsg, which sends the mails and ends the mission through missionCompleted.
 */
package com.sina.mail.command

import account.task.SendMailCommand
import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.WorkerThread
import app.account.AttachmentController
import app.account.AttachmentProxy
import app.account.MailComposer
import app.mail.net.CalendarAccounts
import app.event.IdEvent
import app.event.MessageUpdateEvent
import app.event.ResultEvent
import app.meeting.invite.ICalendarParser
import app.meeting.invite.MeetingInviteGenerator
import app.mission.Mission
import app.util.MediaFileUtils
import app.util.common.CommonUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.common.utils.isEmailAddress
import com.sina.mail.MailApp
import com.sina.mail.controller.meeting.ICalendarData
import com.sina.mail.model.dao.GDAddress
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDICalendar
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.AddressProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fortuna.ical4j.data.CalendarOutputter
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.ParameterList
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.CalendarComponent
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.Role
import net.fortuna.ical4j.model.parameter.Rsvp
import net.fortuna.ical4j.model.property.Action
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.Description
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.Location
import net.fortuna.ical4j.model.property.Method
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.Sequence
import net.fortuna.ical4j.model.property.Status
import net.fortuna.ical4j.model.property.Summary
import net.fortuna.ical4j.model.property.Trigger
import net.fortuna.ical4j.model.property.Uid
import net.fortuna.ical4j.model.property.Version
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * message is the received invite; partStat is an iCalendar PARTSTAT value, and only ACCEPTED,
 * DECLINED and TENTATIVE get special handling; type is only compared with
 * "type_notice_refresh_detail"; a non-null, non-empty inviteAddressList switches every step from
 * reply mode to forward mode.
 */
class ReplyMeetingCommand(
    val message: GDMessage,
    private val partStat: String,
    val type: String = "",
    val inviteAddressList: List<GDAddress>? = null
) : Mission(true, null) {

    /**
     * Assigned in generateMeeting before any download is registered, so the send triggered from
     * onAttachmentEvent always finds it initialised.
     */
    lateinit var newMessage: GDMessage
    /**
     * Stays null in forward mode and in reply mode when no distinct sender/organizer pair is
     * found; when set it is sent as a second mail.
     */
    var replySenderAndOrganizerMessage: GDMessage? = null
    /**
     * Parsed copy of the invite, assigned in generateMeeting and read again by sendMeetingAndMsg
     * for the system calendar entry.
     */
    lateinit var iCalendarData: ICalendarData
    /**
     * Stored meeting record of the original message; in reply mode its attendee statuses are
     * changed and persisted before sending.
     */
    lateinit var calendar: GDICalendar
    /**
     * Set just before each complete(false) and shown as a Toast by missionCompleted when the
     * mission fails.
     */
    var errorMsg: String = ""

    /**
     * Runs all work of this command; missionCompleted cancels it, so coroutines still pending are
     * stopped once the mission ends.
     */
    private val scope = MainScope()
    /**
     * Maps the pkey of a source part being downloaded (the copyFrom id carried by the download
     * event) to the forwarded part that must receive the copied file; every access synchronizes on
     * the map because IO coroutines and the event handler touch it concurrently.
     */
    private val pendingDownloadParts = mutableMapOf<Long, GDBodyPart>()
    /**
     * Forward-mode flag, fixed in init from inviteAddressList.
     */
    private var hasInviteAddresses = false
    /**
     * pkey of the .ics part whose download was requested, or -1 when none; onAttachmentEvent uses
     * it to tell that download apart from forwarded-attachment downloads.
     */
    private var pendingBodyPartPkey: Long = -1L
    /**
     * Becomes true once generateMeeting has finished registering downloads, so a map that is
     * momentarily empty while parts are still being added does not trigger a send.
     */
    private var partsRegistered = false

    /**
     * Returns true as soon as the work is launched; the real outcome is reported later through
     * missionCompleted.
     */
    override fun execute(): Boolean {
        if (!super.execute()) {
            missionCompleted(false)
            return false
        }
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // generateMeeting does DAO reads and file writes, so it starts on the IO dispatcher.
        scope.launch(Dispatchers.IO) {
            generateMeeting()
        }
        return true
    }

    /**
     * missionCompleted shows a Toast and touches EventBus, so it is moved to the main thread.
     */
    private suspend fun complete(succeed: Boolean) {
        withContext(Dispatchers.Main) {
            missionCompleted(succeed)
        }
    }

    init {
        // True only for a non-null list with at least one address; null and empty lists both mean
        // reply mode.
        hasInviteAddresses = inviteAddressList?.isNotEmpty() ?: false
    }

    /**
     * Unregistering here stops later download events from reaching a finished command; on failure
     * the last errorMsg is logged and toasted.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (!succeed) {
            SMLogger.getInstance().logDebug("MeetingReplyCommand", " missionCompleted: errorMsg :$errorMsg")
            Toast.makeText(MailApp.getInstance2(), errorMsg, Toast.LENGTH_SHORT).show()
        }
        scope.cancel()
    }

    /**
     * Can run twice: once from execute and again from onAttachmentEvent after the .ics part has
     * been downloaded, at which point the cache check passes.
     */
    private suspend fun generateMeeting() {
        SMLogger.getInstance().logDebug("MeetingReplyCommand", "generateMeeting partStat：$partStat  inviteAddressList.size: ${inviteAddressList?.size}")

        val iCalendarMsg = message.iCalendar
        // Without a meeting record there is nothing to reply to, so the mission fails at once.
        if (iCalendarMsg == null) {
            errorMsg = "数据异常"
            complete(false)
            return
        }
        calendar = iCalendarMsg

        val account = message.folder.account
        val accountEmail = account.email
        val accountName = account.displayName

        val daoSession = MailApp.getInstance2().daoSession
        val gdBodyPartDao = daoSession.gdBodyPartDao
        // bodyPartId points to the stored part whose file holds the original .ics data.
        val bodyPart = gdBodyPartDao.load(iCalendarMsg.bodyPartId)
        if (bodyPart == null) {
            errorMsg = "找不到相关会议内容"
            complete(false)
            return
        }
        // When the file is missing locally, the pkey is recorded and a download is requested; the
        // method returns without completing, so the mission stays open until onAttachmentEvent
        // reports the result.
        if (!bodyPart.isCached) { //未下载
            pendingBodyPartPkey = bodyPart.pkey
            SMLogger.getInstance().logDebug("MeetingReplyCommand", "generateMeeting bodyPart UnDownload")

            withContext(Dispatchers.Main) {
                // Protocol choice: use the folder's protocol; if there is none but the part has a
                // download link, use the free-mail API; otherwise fall back to IMAP.
                var mailChannel = bodyPart.message?.folder?.protocol
                if (mailChannel.isNullOrEmpty() && !bodyPart.downloadLink.isNullOrEmpty()) {
                    mailChannel = "protocalFreeMailAPI"
                }
                AttachmentController.forProtocol(if (mailChannel.isNullOrEmpty()) "protocalImap" else mailChannel).checkAttachmentAvailable(bodyPart, true, false)
            }
            return
        }

        // Reads the cached file at absolutePath; a null result means it could not be read as a
        // calendar.
        val readCalendar = ICalendarParser.readCalendar(bodyPart.absolutePath)
        if (readCalendar == null) {
            errorMsg = "数据解析异常"
            complete(false)
            return
        }
        val parseCalendarData = ICalendarParser.parseCalendarData(readCalendar)
        if (parseCalendarData == null) {
            errorMsg = "数据转换异常"
            complete(false)
            return
        }
        iCalendarData = parseCalendarData

        // 是否需要另发一封回复给发件人和组织者
        var replyMessageType = false

        // Only slot 0 of this map is filled, with receiverList, before it is handed to
        // buildForwardMail.
        val addresses = mutableMapOf<Int, List<GDAddress>>()
        val receiveEmail = parseCalendarData.organizerEmail
        val receiveName = parseCalendarData.organizerDisplayName

        val from = message.from
        val sender = message.sender

        val receiverList = mutableListOf<GDAddress>()
        val senderReceiverList = mutableListOf<GDAddress>()
        // The organizer from the parsed invite, used as the recipient of a reply and as the second
        // recipient of the extra notice.
        val receiver = AddressProxy.getInstance().getOrCreateAddress(receiveEmail, true, null)
        var replyMessageBody = ""

        // Forward mode sends to the invitees; reply mode sends to the organizer and may also
        // prepare an extra notice.
        if (inviteAddressList != null && inviteAddressList.isNotEmpty()) {
            receiverList.addAll(inviteAddressList)
        } else {
            //回复会议
            receiverList.add(receiver)
            val bodyPartFrom = from.email
            replyMessageType = true
            if (sender != null && !TextUtils.isEmpty(sender.email) && bodyPartFrom == receiveEmail && sender.email != receiveEmail) {
                senderReceiverList.add(sender)
                senderReceiverList.add(receiver)
            } else {
                // Otherwise the sender named in the calendar data is used, but only if it is a
                // valid email that differs from the organizer; every other case turns the extra
                // notice off.
                val senderByEmail = parseCalendarData.senderByEmail
                if (!TextUtils.isEmpty(senderByEmail)) {
                    if (senderByEmail.isEmailAddress()) {
                        if (senderByEmail != receiveEmail) {
                            val senderAddress = AddressProxy.getInstance().getOrCreateAddress(senderByEmail, true, null)
                            senderReceiverList.add(senderAddress)
                            senderReceiverList.add(receiver)
                        } else {
                            replyMessageType = false
                        }
                    } else {
                        replyMessageType = false
                    }
                } else {
                    replyMessageType = false
                }
            }

            // An unrecognised partStat gives an empty status text, so the reply body is just the
            // account email.
            val stateText = when (partStat) {
                "ACCEPTED" -> "已接受本次邀请"
                "DECLINED" -> "已拒绝本次会议邀请"
                "TENTATIVE" -> "已暂时接受本次会议邀请"
                else -> ""
            }
            replyMessageBody = accountEmail + stateText
        }
        addresses[0] = receiverList
        for (entry in addresses) {
            for (gdAddress in entry.value) {
                val email = gdAddress.email
                val displayName = gdAddress.displayName
            }
        }

        // Forward mode carries the original attachments along but drops the original .ics part,
        // because a new one is generated below.
        val includedAttachments = if (hasInviteAddresses) {
            message.bodyParts.toMutableList().apply {
                remove(bodyPart)
            }
        } else {
            null
        }

        // Forwarding keeps the original body; a reply uses the status sentence built above.
        val bodyText = if (hasInviteAddresses) message.bodyText() else replyMessageBody

        newMessage = MailComposer.buildForwardMail(message, bodyText, hasInviteAddresses, addresses, null, hasInviteAddresses, includedAttachments)
        // The extra notice reuses the reply body and is addressed only to senderReceiverList.
        if (replyMessageType) {
            val receiperMap = mutableMapOf<Int, List<GDAddress>>()
            receiperMap[0] = senderReceiverList

            // 另发邮件给发件人和组织者
            replySenderAndOrganizerMessage = MailComposer.buildForwardMail(message, replyMessageBody, false, receiperMap, null, replyMessageType, null)
        }

        // Writes the new .ics file and attaches it to newMessage; null means errorMsg has already
        // been set.
        val newAtt = createReplyAttachment(newMessage, readCalendar, parseCalendarData, accountName, accountEmail)
        if (newAtt == null) {
            complete(false)
            return
        }

        // Reply mode: the attendee matching the account email gets the new status, and the record
        // is saved so the original message shows it.
        if (!hasInviteAddresses) {
            // update gdical
            for (attendee in calendar.attendeeList) {
                if (attendee.email == message.folder.account.email) {
                    attendee.partStat = partStat
                }
            }
            MailApp.getInstance2().daoSession.gdiCalendarDao.update(calendar)

        } else {
            // Forward mode: every part except the freshly generated .ics goes through
            // downloadFile, which registers parts that still wait for a source download.
            pendingDownloadParts.clear()
            // downloadFile suspends, so the parts are handled one after another, and all
            // registrations finish before the check below.
            newMessage.bodyParts?.forEach { bodyPart ->
                if (bodyPart.pkey != newAtt.pkey) {
                    downloadFile(bodyPart)
                }
            }
        }

        // Setting partsRegistered and testing emptiness under the same lock as the removal in
        // onAttachmentEvent means exactly one side sees an empty map with partsRegistered true; in
        // reply mode the map stays empty, so sending happens right here.
        val allPartsReady = synchronized(pendingDownloadParts) {
            partsRegistered = true
            pendingDownloadParts.isEmpty()
        }
        if (allPartsReady) {
            sendMeetingAndMsg(newMessage, replySenderAndOrganizerMessage, hasInviteAddresses, iCalendarData, calendar)
        }
    }

    /**
     * Asks realDownloadAttachment which part, if any, has to be downloaded, then requests it on
     * the main thread using the same protocol fallback as generateMeeting; failures are only
     * logged, and nothing is registered in pendingDownloadParts for them.
     */
    private suspend fun downloadFile(att: GDBodyPart) {
        try {
            val realDownloadAttachment = withContext(Dispatchers.IO) {
                realDownloadAttachment(att)
            }
            withContext(Dispatchers.Main) {
                realDownloadAttachment?.let {
                    var protocol = it.message?.folder?.protocol
                    if (protocol.isNullOrEmpty() && !it.downloadLink.isNullOrEmpty()) {
                        protocol = "protocalFreeMailAPI"
                    }
                    AttachmentController.forProtocol(if (protocol.isNullOrEmpty()) "protocalImap" else protocol).checkAttachmentAvailable(it, true, false)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            SMLogger.getInstance().logDebug("MeetingReplyCommand", "downloadFile error: ${e.message}")
        }
    }

    /**
     * Three outcomes: a part without copyFrom is returned unchanged; a part whose source is
     * already cached gets the file copied and null is returned; a part with an uncached source is
     * registered as pending and the source part is returned for download.
     */
    private suspend fun realDownloadAttachment(attachment: GDBodyPart): GDBodyPart? {
        val copyFom = attachment.copyFrom ?: return attachment
        val daoSession = MailApp.getInstance2().daoSession
        val gdBodyPartDao = daoSession.gdBodyPartDao
        // A missing source part throws, which downloadFile catches and logs.
        val copyFromAtt = gdBodyPartDao.load(copyFom) ?: throw SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
        return if (copyFromAtt.isCached) {
            copyAttachmentFile(copyFromAtt, attachment)
            null
        } else {
            // Registered under the source pkey before the download is requested, because the
            // completion event carries the id of the downloaded source part.
            synchronized(pendingDownloadParts) { pendingDownloadParts[copyFom] = attachment }
            copyFromAtt
        }
    }

    /**
     * 生成回执ics同时，更新会议信息
     */
    private fun createReplyAttachment(message: GDMessage, calendarEvent: Calendar, iCalendarData: ICalendarData, name: String, email: String): GDBodyPart? {
        // Holds the target .ics file; it stays null when the file cannot be created.
        var bufFile: File? = null

        // The millisecond timestamp in the name gives each call its own file in the message cache
        // directory.
        val icsName = "Sina${System.currentTimeMillis()}.ics"
        var icsFile: File? = File(message.cacheDirPath, icsName)
        MediaFileUtils.createParentDirs(icsFile)
        // createNewFile returns false when the file already exists, which is treated as a failure.
        icsFile = if (icsFile!!.createNewFile()) {
            icsFile
        } else {
            null
        }
        bufFile = icsFile
        if (bufFile == null) {
            errorMsg = "生成会议文件失败"
            return null
        }

        // Forward mode builds an invitation through MeetingInviteGenerator; reply mode builds a
        // METHOD:REPLY calendar by hand below.
        if (inviteAddressList != null && inviteAddressList.isNotEmpty()) {
            MeetingInviteGenerator.buildInviteCalendar(calendarEvent, iCalendarData, bufFile, inviteAddressList, ArrayList(), email)
        } else {
            var fout: FileOutputStream? = null
            try {
                val newCalendar = Calendar()
                newCalendar.properties.add(Version.VERSION_2_0)
                newCalendar.properties.add(ProdId("-//SINA//MAIL//ANDROID"))
                newCalendar.properties.add(CalScale.GREGORIAN)
                newCalendar.properties.add(Method.REPLY)

                val newEvent = VEvent()

                // The original VEVENT supplies SEQUENCE, DTSTART, DTEND and TRIGGER for the reply.
                val vevent = calendarEvent.getComponent<CalendarComponent>(Component.VEVENT)
                val newOrganizerParameterList = ParameterList()

                newOrganizerParameterList.add(Cn(iCalendarData.organizerDisplayName))

                val newOrganizer = Organizer(newOrganizerParameterList, iCalendarData.organizerEmail)
                newEvent.properties.add(newOrganizer)

                newEvent.properties.add(Clazz.PUBLIC)

                val newSendEmailList = ArrayList<String>()
                // Each attendee is written with RSVP and REQ-PARTICIPANT; only the entry matching
                // the account email carries the chosen partStat, all others get NEEDS-ACTION.
                for (attendee in iCalendarData.attendeeList) {
                    val eventParameterList = ParameterList()
                    eventParameterList.add(Rsvp(true))
                    eventParameterList.add(Role.REQ_PARTICIPANT)

                    if (attendee.email != email) {
                        eventParameterList.add(PartStat.NEEDS_ACTION)
                    } else {
                        eventParameterList.add(PartStat(partStat))
                    }

                    // Backslashes, double quotes and spaces are removed from name and email, e.g.
                    // a display name written as "A B" becomes AB.
                    val attendeeName = attendee.displayName.replace("\\", "").replace("\"", "").replace(" ", "")
                    eventParameterList.add(Cn(attendeeName))

                    val attendeeEmailOri = attendee.email
                    val attendeeEmail = attendeeEmailOri.replace("\\", "").replace("\"", "").replace(" ", "")
                    val attendeeProperty = Attendee(eventParameterList, attendeeEmail)
                    newEvent.properties.add(attendeeProperty)

                    if (attendee.email != email) {
                        newSendEmailList.add(attendee.email)
                    }
                }

                // 从原ICS文件读取SEQUENCE
                val sequenceProperty = vevent.getProperty<Property>(Property.SEQUENCE)
                if (!TextUtils.isEmpty(sequenceProperty?.value)) {
                    newEvent.properties.add(Sequence(sequenceProperty?.value))
                }

                //uid设置和原邮件一样
                val uid = iCalendarData.uid
                newEvent.properties.add(Uid(uid))

                newEvent.properties.add(Status.VEVENT_CONFIRMED)

                val summary = iCalendarData.summary
                newEvent.properties.add(Summary(summary))
                val location = iCalendarData.location
                newEvent.properties.add(Location(location))
                val description = iCalendarData.description
                newEvent.properties.add(Description(description))

                val datestart = vevent.getProperty<Property>(Property.DTSTART)
                val dateEnd = vevent.getProperty<Property>(Property.DTEND)

                // The !! casts throw when the original lacks DTSTART or DTEND; the catch below
                // then sets errorMsg and returns null.
                newEvent.properties.add(datestart!!)
                newEvent.properties.add(dateEnd!!)
                newCalendar.components.add(newEvent)

                // If the original event has a TRIGGER property it is reused for the alarm;
                // otherwise a default Trigger is added, with a DISPLAY action in both cases.
                val inputValarm = vevent.getProperty<Trigger>(Property.TRIGGER)
                val alarm = VAlarm()

                if (inputValarm != null) {
                    alarm.properties.add(inputValarm)
                } else {
                    alarm.properties.add(Trigger())
                }
                alarm.properties.add(Action.DISPLAY)
                newEvent.alarms.add(alarm)

                // validate throws on an invalid calendar, which also leads to the catch branch.
                newCalendar.validate()

                fout = FileOutputStream(bufFile.absolutePath)

                val icsOutputter = CalendarOutputter()
                icsOutputter.output(newCalendar, fout)
            } catch (e: Exception) {
                e.printStackTrace()
                SMLogger.getInstance().logDebug("MeetingGenerate", "generateReplyCalendar error: ${e.message}")
                errorMsg = "生成会议文件失败"
                return null
            } finally {
                // Closes the stream on both success and failure.
                fout?.close()
            }
        }

        // Registers the written file as a new attachment of the outgoing message; the insert gives
        // it the pkey used below.
        val newAtt = GDBodyPart.generateAttachment(message.pkey, message.relativePath, bufFile?.name, bufFile, Date(System.currentTimeMillis()))
        val gdBodyPartDao = MailApp.getInstance2().daoSession.gdBodyPartDao
        gdBodyPartDao.insert(newAtt)

        message.resetBodyParts()
        message.bodyParts

        //更新ICALENDER
        val gdAttendees = ArrayList<com.sina.mail.model.dao.convert.Attendee>(iCalendarData.attendeeList.size)
        for (attendee in iCalendarData.attendeeList) {
            val attendeeItem = com.sina.mail.model.dao.convert.Attendee(attendee.displayName, attendee.email, attendee.partStat)
            gdAttendees.add(attendeeItem)
        }
        // The stored method matches what was written: REQUEST for a forwarded invitation, REPLY
        // for a response.
        val type = if (inviteAddressList != null && inviteAddressList.isNotEmpty()) "REQUEST" else "REPLY"
        // Links the new meeting record of the outgoing message to the new attachment's pkey.
        MeetingInviteGenerator.saveICalendar(message, newAtt.pkey.toLong(), iCalendarData, type, gdAttendees)
        return newAtt
    }

    /**
     * Everything runs on the main thread: the main mail is sent, then the optional extra notice;
     * reply mode also refreshes the UI and may write the system calendar; the mission is then
     * marked successful.
     */
    private suspend fun sendMeetingAndMsg(message: GDMessage, replySender: GDMessage?, hasInviteAddresses: Boolean, iCalendarData: ICalendarData, calendar: GDICalendar) {
        SMLogger.getInstance().logDebug("MeetingReplyCommand", "sendMeetingAndMsg -> isMeetingForward:$hasInviteAddresses: needDownloadBodyPartFromCopyMap.size: ${pendingDownloadParts.size}")
        withContext(Dispatchers.Main) {
            SendMailCommand(message, true).execute()

            if (replySender != null) {
                SMLogger.getInstance().logDebug("MeetingReplyCommand", "replySenderAndOrganizerMessage")
                SendMailCommand(replySender, true).execute()
            }

            if (!hasInviteAddresses) {
                // Tells listeners that the original message changed, since its stored attendee
                // status was just updated.
                val event = MessageUpdateEvent("messagesUpdated", true)
                event.folderId = this@ReplyMeetingCommand.message.folderId
                event.messages = listOf(this@ReplyMeetingCommand.message)
                EventBus.getDefault().post(event)

                // 接受或暂时接受时写入系统日历
                if (partStat == "TENTATIVE" || partStat == "ACCEPTED") {
                    SMLogger.getInstance().logDebug("MeetingReplyCommand", "insertCalendar")
                    val activity = MailApp.getInstance2().currentActivity
                    // The system calendar is written only when a live activity is available to ask
                    // for calendar permission; otherwise this step is skipped.
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        activity.constructPermissionsRequest(
                                Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR, onShowRationale = {
                            // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限
                            SMLogger.getInstance().logDebug("MeetingReplyCommand", "没有开启日历权限onShowRationale")
                        }, onPermissionDenied = {
                            SMLogger.getInstance().logDebug("MeetingReplyCommand", "没有开启日历权限onPermissionDenied")
                        }) {
                            var result = false
                            // Calendar id fallback: the app's own calendar; if missing, try to
                            // create it and look again; if creating fails, take the first existing
                            // calendar; if there is none, try creating once more and take the
                            // first; else -1. E.g. no app calendar, creation returns -1, first
                            // calendar id 3, so calId is 3.
                            var calId = CalendarAccounts.findAppCalendarId(activity)

                            if (calId < 0) {
                                if (CalendarAccounts.addCalendarAccount(activity) >= 0) {
                                    calId = CalendarAccounts.findAppCalendarId(activity)
                                } else {
                                    calId = CalendarAccounts.getFirstCalendarId(activity).toLong()
                                    if (calId < 0) {
                                        if (CalendarAccounts.addCalendarAccount(activity) >= 0) {
                                            calId = CalendarAccounts.getFirstCalendarId(activity).toLong()
                                        } else {
                                            calId = -1
                                        }
                                    }
                                }
                            }
                            // With no usable calendar nothing is inserted, result stays false and
                            // the failure toast is shown.
                            if (calId >= 0) {
                                val startCal = java.util.Calendar.getInstance()
                                startCal.timeInMillis = iCalendarData.startTime
                                startCal.timeInMillis = startCal.time.time

                                val values = ContentValues()
                                values.put(CalendarContract.Events.TITLE, iCalendarData.summary)

                                values.put(CalendarContract.Events.CALENDAR_ID, calId)
                                values.put(CalendarContract.Events.ORGANIZER, iCalendarData.organizerEmail)
                                // Start and end come straight from the parsed millisecond values.
                                values.put(CalendarContract.Events.DTSTART, iCalendarData.startTime)
                                values.put(CalendarContract.Events.DTEND, iCalendarData.endTime)
                                values.put(CalendarContract.Events.EVENT_LOCATION, iCalendarData.location)
                                values.put(CalendarContract.Events.DESCRIPTION, iCalendarData.description)

                                val endCal = java.util.Calendar.getInstance()
                                endCal.time = startCal.time
                                endCal.add(java.util.Calendar.MONTH, 1)

                                values.put(CalendarContract.Events.HAS_ALARM, 1)

                                //中国地区设置时区
                                values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
                                var uri: Uri? = null
                                try {
                                    uri = activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                                    // The reminder is added only after the event insert returned a
                                    // URI, since it needs the new event id.
                                    if (uri != null) {
                                        val reminders = ContentValues()
                                        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
                                        // A single alert reminder, 15 minutes before the start.
                                        reminders.put(CalendarContract.Reminders.MINUTES, 15)
                                        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                                        val reminderUri = activity.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders)

                                        if (reminderUri != null) {
                                            // Attendee inserts that throw are skipped one by one
                                            // and do not change result; result turns true once the
                                            // event and its reminder exist.
                                            for (attendee in iCalendarData.attendeeList) {
                                                try {
                                                    // Maps the iCalendar status to the provider's
                                                    // attendee status; anything else, including
                                                    // NEEDS-ACTION, becomes INVITED.
                                                    val attendeeStatus = when (attendee.partStat) {
                                                        "ACCEPTED" -> CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED
                                                        "DECLINED" -> CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED
                                                        "TENTATIVE" -> CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE
                                                        else -> CalendarContract.Attendees.ATTENDEE_STATUS_INVITED
                                                    }
                                                    val values = ContentValues()
                                                    values.put(CalendarContract.Attendees.ATTENDEE_NAME, attendee.displayName)
                                                    values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, attendee.email)
                                                    values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, CalendarContract.Attendees.RELATIONSHIP_ATTENDEE)
                                                    // Every attendee is stored as an optional attendee.
                                                    values.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_OPTIONAL)
                                                    values.put(CalendarContract.Attendees.ATTENDEE_STATUS, attendeeStatus)
                                                    values.put(CalendarContract.Attendees.EVENT_ID, ContentUris.parseId(uri))
                                                    activity.contentResolver.insert(CalendarContract.Attendees.CONTENT_URI, values)
                                                } catch (e: Exception) {
                                                    e.message
                                                }
                                            }
                                            result = true
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    e.message
                                }
                            }
                            if (result) {
                                activity.showToast("会议日程设置成功")
                            } else {
                                activity.showToast("会议日程设置失败")
                            }
                            SMLogger.getInstance().logDebug("MeetingReplyCommand", "日历插入结果 -> result: $result")
                        }.launch()
                    }
                }
                // Only callers that passed this type receive the updated meeting record for a
                // status refresh.
                if ("type_notice_refresh_detail" == type) {
                    val event = ResultEvent("meeting_status_update", true, calendar)
                    EventBus.getDefault().post(event)
                }
            }
            // Ends the mission, unregistering from EventBus and cancelling the scope.
            missionCompleted(true)
        }
    }

    /**
     * Copies the source file onto the target part's path; if the copy ends up with a different
     * file name, the last segment of the target's relativePath is replaced by that name and the
     * part is saved, e.g. folder/a.pdf becomes folder/a(1).pdf. Any exception yields false.
     */
    @WorkerThread
    fun copyAttachmentFile(copyFromAtt: GDBodyPart, to: GDBodyPart): Boolean {
        return try {
            val copyFile = MediaFileUtils.copyFileByPath(copyFromAtt.absolutePath, to.absolutePath, false)
            if (!to.absolutePath.endsWith(copyFile.name)) {
                to.relativePath = to.relativePath.replace(to.relativePath.substringAfterLast(File.separator), copyFile.name)
                AttachmentProxy.getInstance().update(to)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Download results arrive with the attachment pkey in folderId; one branch handles
     * forwarded-attachment sources, the other handles the original .ics part.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttachmentEvent(event: IdEvent) {
        if (event.eventName != "attachmentDownloadCompleteEvent") return
        val attId = event.folderId
        // Anything other than the pending .ics download is looked up in pendingDownloadParts;
        // events for parts that are not registered are ignored.
        if (pendingBodyPartPkey == -1L || attId == null || pendingBodyPartPkey != attId) {
            val bodyPart = synchronized(pendingDownloadParts) { pendingDownloadParts[attId] }
            if (bodyPart != null) {
                scope.launch(Dispatchers.IO) {
                    val success = event.success
                    // On a successful download the source file is copied into the forwarded part;
                    // on failure the entry is still removed, so sending goes ahead without that
                    // copy.
                    if (success) {
                        val gdBodyPartDao = MailApp.getInstance2().daoSession.gdBodyPartDao
                        val copyAttachment = gdBodyPartDao.load(attId)
                        if (copyAttachment != null) {
                            copyAttachmentFile(copyAttachment, bodyPart)
                        }
                    }
                    val allDone = synchronized(pendingDownloadParts) {
                        // Only the removal of an existing entry counts, so a repeated event for
                        // the same id cannot trigger a second send.
                        pendingDownloadParts.remove(attId) != null && partsRegistered && pendingDownloadParts.isEmpty()
                    }

                    if (allDone) {
                        sendMeetingAndMsg(newMessage, replySenderAndOrganizerMessage, hasInviteAddresses, iCalendarData, calendar)
                    }
                }
            }
            return
        } else {
            SMLogger.getInstance().logDebug("MeetingReplyCommand", " downloadIcs result: ${event.success}")
            // The .ics download result: on success the part is reloaded to confirm it is cached
            // and generateMeeting starts over; otherwise the mission fails and the pending id is
            // cleared.
            scope.launch(Dispatchers.IO) {
                if (event.success && MailApp.getInstance2().daoSession.gdBodyPartDao.load(attId).isCached) {
                    // 重新开始
                    scope.launch(Dispatchers.IO) {
                        generateMeeting()
                    }
                } else {
                    errorMsg = "会议附件下载失败，请重新下载"
                    complete(false)
                    pendingBodyPartPkey = -1L
                }
            }
        }
    }
}
