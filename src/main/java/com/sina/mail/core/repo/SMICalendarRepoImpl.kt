package com.sina.mail.core.repo

import app.db.CalendarEntity
import app.db.EntityMappers.toMailTaskEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.database.SMCommonCoreDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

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

    private fun CalendarEntity.toEntry() = CalendarEventEntry(
        uuid, messageUuid, attUuid, accountEmail,
        CalendarEventEntry.EventData(
            uid, method, organizerName, organizerEmail, senderByEmail, startTime, endTime,
            location, summary, description, attendeeList
        )
    )
}
