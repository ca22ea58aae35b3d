package com.sina.mail.core.repo

import app.db.CalendarEntity
import app.db.EntityMappers.toMailTaskEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.Recipients
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.TaskState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.ParameterList
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.Location
import net.fortuna.ical4j.model.property.Method
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.Uid
import net.fortuna.ical4j.model.property.Version

/**
 * The calendar (iCal) entries of messages, kept in SMCommonCoreDb's calendar table, at most one
 * per message.
 */
class SMICalendarRepoImpl {

    private val dao get() = SMCommonCoreDb.instance.calendarDao

    /** The entry stored for a message; emits again whenever it changes, and null when none. */
    fun singleICalByMsgFlow(messageUuid: String): Flow<CalendarEventEntry?> =
        dao.observeByMessageUuid(messageUuid).map { (it as CalendarEntity?)?.toEntry() }

    /** Stores the entry, replacing the one the message had. */
    fun save(entry: CalendarEventEntry) {
        SMCommonCoreDb.instance.runInTransaction {
            dao.deleteByMessageUuid(entry.messageUuid)
            dao.insert(entry.toMailTaskEntity())
        }
    }

    /**
     * Answers the invite [meetingId] with [status] (ACCEPTED, TENTATIVE or DECLINED): an iCalendar
     * REPLY goes from the invited account to the organizer, and the entry keeps the answer.
     */
    suspend fun replyMeeting(meetingId: String, status: String): Unit = withContext(Dispatchers.IO) {
        val entity = dao.findByUuid(meetingId) ?: throw IllegalArgumentException("no meeting $meetingId")
        val me = entity.accountEmail
        val attendees = entity.attendeeList.map { if (it.email == me) it.copy(partStat = status) else it }
        val stateText = when (status) {
            "ACCEPTED" -> "已接受本次邀请"
            "DECLINED" -> "已拒绝本次会议邀请"
            "TENTATIVE" -> "已暂时接受本次会议邀请"
            else -> ""
        }
        sendCalendar(
            entity, Method.REPLY, attendees.filter { it.email == me }.ifEmpty { listOf(CalendarEventEntry.Attendee2(me, me, status)) },
            listOf(SimpleAddress(entity.organizerEmail, entity.organizerName)), me + stateText
        )
        dao.update(entity.copy(attendeeList = attendees))
    }

    /** Passes the invite [meetingId] on to [addresses]: a REQUEST that names them as attendees too. */
    suspend fun forwardMeeting(meetingId: String, addresses: List<Contact>): Unit = withContext(Dispatchers.IO) {
        val entity = dao.findByUuid(meetingId) ?: throw IllegalArgumentException("no meeting $meetingId")
        val attendees = entity.attendeeList + addresses.filter { a -> entity.attendeeList.none { it.email == a.email } }
            .map { CalendarEventEntry.Attendee2(it.name, it.email, "NEEDS-ACTION") }
        sendCalendar(entity, Method.REQUEST, attendees, addresses, entity.description)
        dao.update(entity.copy(attendeeList = attendees))
    }

    /** Sends a mail from the meeting's account to [to] with the event as an .ics of [method]. */
    private suspend fun sendCalendar(
        entity: CalendarEntity, method: Method, attendees: List<CalendarEventEntry.Attendee2>, to: List<Contact>, body: String,
    ) {
        val calendar = Calendar()
        calendar.properties.add(ProdId("-//SINA//MAIL//ANDROID"))
        calendar.properties.add(Version.VERSION_2_0)
        calendar.properties.add(CalScale.GREGORIAN)
        calendar.properties.add(method)
        val event = VEvent(DateTime(entity.startTime), DateTime(entity.endTime), entity.summary)
        event.properties.add(Uid(entity.uid))
        event.properties.add(Location(entity.location))
        event.properties.add(Organizer(ParameterList().apply { add(Cn(entity.organizerName)) }, "mailto:${entity.organizerEmail}"))
        attendees.forEach {
            event.properties.add(Attendee(ParameterList().apply { add(PartStat(it.partStat)) }, "mailto:${it.email}"))
        }
        calendar.components.add(event)

        val repo = MailCore.localDraftRepo
        val draft = repo.createNewDraft(entity.accountEmail, Recipients(to), entity.summary, body)
        val bytes = calendar.toString().toByteArray()
        val att = LocalDraftNormalAttachment(
            MailCore.generateUuid(), "invite.ics", "text/calendar; method=${method.value}", bytes.size.toLong(),
            false, "", null, TaskState.SUCCEED, bytes.size.toLong(), draft.meta.uuid
        )
        // Written under the name the draft gives it (a file already there would make it take another).
        repo.addAttachments(draft.meta.uuid, listOf(att)).forEach {
            TransferAttachment.AttachmentFiles.getCacheFile(it, false).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        }
        repo.sendDraft(repo.getDraft(draft.meta.uuid) ?: draft)
    }

    private fun CalendarEntity.toEntry() = CalendarEventEntry(
        uuid, messageUuid, attUuid, accountEmail,
        CalendarEventEntry.EventData(
            uid, method, organizerName, organizerEmail, senderByEmail, startTime, endTime,
            location, summary, description, attendeeList
        )
    )
}
