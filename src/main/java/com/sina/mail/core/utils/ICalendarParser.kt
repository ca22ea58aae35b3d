/*
 * Reads an iCalendar file with ical4j and either turns its first VEVENT into a flat event record
 * or rewrites the calendar to forward or answer an invitation. readCalendar is the shared loader.
 * buildForwardCalendar and buildReplyCalendar load the file, replace the METHOD property and edit
 * the event in place. parseAICalData passes the loaded calendar to extractEventData and keeps the
 * result only if the account shows up as an attendee, the organizer or the SENT-BY address. The
 * object's init blocks set ical4j system properties on first use, before any of these methods
 * runs.
 */
package com.sina.mail.core.utils

import androidx.annotation.WorkerThread
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.isEmailAddress
import com.sina.mail.common.utils.nameFromEmail
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.Contact
import jakarta.mail.internet.AddressException
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.Parameter
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.CalendarComponent
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.Email
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.Role
import net.fortuna.ical4j.model.parameter.Rsvp
import net.fortuna.ical4j.model.parameter.SentBy
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.Method
import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.util.MapTimeZoneCache
import net.fortuna.ical4j.util.Strings
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.util.Locale

object ICalendarParser {

    /**
     * These are process-wide system properties set when the object is first touched, so they turn
     * on relaxed parsing, validation, unfolding and the Outlook and Notes compatibility switches
     * for every later ical4j build in the process.
     */
    init {
        // ICS经常格式乱
        System.setProperty("ical4j.parsing.relaxed", "true")
        System.setProperty("ical4j.validation.relaxed", "true")
        System.setProperty("ical4j.compatibility.outlook", "true")
        System.setProperty("ical4j.compatibility.notes", "true")
        System.setProperty("ical4j.unfolding.relaxed", "true")
    }


    init {
        // Selects ical4j's in-memory MapTimeZoneCache, set in the same object initialisation and
        // so before any CalendarBuilder here is created.
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", MapTimeZoneCache::class.java.name)
    }


    /**
     * 仅构建邀请转发日历对象，不进行守卫验证！请在外部自行进行验证
     */
    @Throws(AddressException::class, IOException::class)
    fun buildForwardCalendar(srcIcsFile: File, addresses: List<Contact>): Calendar? {
        // A file that cannot be opened or parsed gives null rather than an exception, because
        // readCalendar catches every Throwable.
        val c = readCalendar(srcIcsFile.absolutePath) ?: return null
        // Every existing METHOD is removed before REQUEST is added, so exactly one METHOD remains.
        c.properties.removeAll { it is Method }
        c.properties.add(Method.REQUEST)
        val event = c.getComponents<CalendarComponent>(Component.VEVENT)?.firstOrNull {
            it is VEvent
        } ?: return null
        // Walks the properties backwards to the last ATTENDEE. After previous() returns it,
        // nextIndex() is that ATTENDEE's own index. For example, [DTSTART, ATTENDEE, ATTENDEE,
        // SUMMARY] gives 2, so new attendees are inserted in front of the last existing one.
        val lastPos = event.properties.listIterator(event.properties.size).let {
            while (it.hasPrevious()) {
                if (Property.ATTENDEE == it.previous().name) {
                    return@let it.nextIndex()
                }
            }
            -1
        }.let {
            // With no ATTENDEE the scan yields -1, and insertion falls back to the end of the
            // property list.
            if (it < 0) {
                event.properties.size
            } else {
                it
            }
        }
        // curPos moves on after each insert so contacts keep their given order. For example,
        // starting at 2 with contacts A and B puts A at 2 and B at 3.
        var curPos = lastPos
        addresses.forEach {
            // An address that does not form a valid URI makes URI.create throw
            // IllegalArgumentException, which escapes this method.
            Attendee(URI.create("MAILTO:${it.email}")).apply {
                parameters.add(Email(it.email))
                parameters.add(Role.REQ_PARTICIPANT)
                parameters.add(Rsvp.TRUE)
                parameters.add(PartStat.NEEDS_ACTION)
                // CN is written as the bare display name.
                parameters.add(Cn(it.name))
            }.also { a ->
                event.properties.add(curPos, a)
                curPos++
            }
        }
        return c
    }

    @Throws(IOException::class)
    fun buildReplyCalendar(file: File, email: String, stat: PartStat): Calendar? {
        val c = readCalendar(file.absolutePath) ?: return null
        // As in the forward path, this leaves exactly one METHOD, now REPLY.
        c.properties.removeAll { it is Method }
        c.properties.add(Method.REPLY)
        val event = c.getComponents<CalendarComponent>(Component.VEVENT)?.firstOrNull {
            it is VEvent
        } ?: return null
        // replaced limits the change to the first matching ATTENDEE. return@run leaves the forEach
        // as soon as that attendee is updated.
        var replaced = false
        run {
            event.properties.forEach { p ->
                if (!replaced && p.name == Property.ATTENDEE) {
                    // Assumes every property named ATTENDEE is an Attendee instance; any other
                    // type would throw ClassCastException here.
                    p as Attendee
                    // Matching is a case-insensitive exact test on the EMAIL parameter. It
                    // falls back to the address in the attendee value, the MAILTO URI.
                    var success = p.getParameter<Email>(Parameter.EMAIL)?.let {
                        it.value?.equals(email, true)
                    } ?: false
                    if (!success) {
                        success = p.value?.substringAfter(':')?.equals(email, true) ?: false
                    }
                    if (success) {
                        replaced = true
                        // The chosen status takes the place of the attendee's PARTSTAT parameter.
                        p.parameters.replace(stat)
                        return@run
                    }
                }
            }
        }
        // If no attendee matches the address, no reply calendar is produced.
        if (!replaced) {
            return null
        }
        return c
    }


    /**
     * Only ACCEPTED, DECLINED and TENTATIVE are kept. A missing PARTSTAT or any other value, such
     * as DELEGATED, is reported as NEEDS-ACTION.
     */
    private fun createAttendee(it: PartStat?, email: String, name: String): CalendarEventEntry.Attendee2 {
        return CalendarEventEntry.Attendee2(
            name = name,
            email = email,
            partStat = when (it?.value) {
                PartStat.ACCEPTED.value -> "ACCEPTED"
                PartStat.DECLINED.value -> "DECLINED"
                PartStat.TENTATIVE.value -> "TENTATIVE"
                else -> "NEEDS-ACTION"
            }
        )
    }


    @WorkerThread
    @Throws(IOException::class)
    fun readCalendar(path: String): Calendar? {
        var stream: FileInputStream? = null
        // Any Throwable from opening or building is logged and turned into null. The finally block
        // still closes the stream if logging itself fails.
        val calendar = try {
            stream = FileInputStream(path)
            CalendarBuilder().build(stream)
        } catch (e: Throwable) {
            try {
                logger.errorThrowable(e)
            } finally {
                stream?.close()
            }
            return null
        }
        // On success the stream is closed only after build has consumed it.
        stream?.close()
        return calendar
    }


    @WorkerThread
    fun parseAICalData(icsFile: File, accountEmail: String, accountEmailAlt: String?): CalendarEventEntry.EventData? {
        try {
            logger.info("[IcsParser.parseAICalData] start")
            val calendar = readCalendar(icsFile.absolutePath)
            if (calendar == null) {
                logger.info("[IcsParser.parseAICalData] calendar null")
                return null
            }

            val data = extractEventData(calendar)
            if (data == null) {
                logger.info("[IcsParser.parseAICalData] data null")
                return null
            }

            // Attendee addresses are lowercased with the default locale before comparison, so they
            // match only account values that are already in lower case.
            val containsAttendee = data.attendeeList.any {
                it.email.lowercase(Locale.getDefault()).let { v ->
                    v == accountEmail || v == accountEmailAlt
                }
            }
            // The organizer and SENT-BY checks run only when no attendee matched, and they compare
            // with accountEmail exactly. An account listed only as SENT-BY still gets the data
            // back.
            val containsOrganizer = if (containsAttendee) {
                true
            } else {
                logger.info("[IcsParser.parseAICalData] attendee contain false")
                data.organizerEmail == accountEmail || data.senderByEmail == accountEmail
            }
            if (!containsOrganizer) {
                logger.info("[IcsParser.parseAICalData] organizer contain false")
                return null
            }

            return data

        } catch (e: Throwable) {
            // Any failure, including one thrown inside extractEventData's own handler, ends as
            // null.
            logger.errorWithThrowable("[IcsParser.parseAICalData]", e)
            return null
        }
    }


    @WorkerThread
    fun extractEventData(c: Calendar): CalendarEventEntry.EventData? {
        return try {
            // Only the first VEVENT is read; any further events in the calendar are ignored.
            val event = c.components.getComponents<CalendarComponent>(Component.VEVENT)?.firstOrNull { it is VEvent } as? VEvent
            if (event == null) {
                logger.info("no VEvent")
                return null
            }

            val attendees = ArrayList<CalendarEventEntry.Attendee2>()
            for (p in event.getProperties<Property>(Property.ATTENDEE)) {
                val email = p.getParameter<Email>(Parameter.EMAIL)
                val name = p.getParameter<Cn>(Parameter.CN)
                val partStat = p.getParameter<PartStat>(Parameter.PARTSTAT)

                // An EMAIL parameter is used only when it holds a valid address. It is then
                // unquoted and paired with CN, or with a name derived from the address. Otherwise
                // the attendee's own value is used.
                if (email != null && email.value != null && email.value.isEmailAddress()) {

                    val cleanEmail = Strings.unquote(email.value)
                    attendees.add(
                        createAttendee(
                            it = partStat,
                            email = cleanEmail,
                            name = name?.value ?: cleanEmail.nameFromEmail()
                        )
                    )

                } else {
                    var v: String = p.value

                    if (v.startsWith("mailto:", ignoreCase = true)) {
                        v = v.substring(7)
                    }

                    if (v.isEmailAddress()) {
                        attendees.add(
                            createAttendee(
                                it = partStat,
                                email = v,
                                name = v.nameFromEmail()
                            )
                        )
                    }
                }
            }

            val uid = event.uid.value ?: ""
            val organizer = event.organizer?.calAddress?.schemeSpecificPart ?: ""
            val organizerName = (event.organizer?.parameters?.getParameter<Cn>(Parameter.CN)?.value
                ?: organizer.nameFromEmail())
            val sentByEmail = (event.organizer?.getParameter<SentBy>(Parameter.SENT_BY)?.address?.schemeSpecificPart ?: "")
            val method = c.method?.value ?: ""
            // Times are epoch milliseconds; 0 means the date was absent.
            val start = event.startDate?.date?.time ?: 0L
            val end = event.endDate?.date?.time ?: 0L
            val summary = event.summary?.value ?: ""
            val location = event.location?.value ?: ""
            val description = event.description?.value ?: ""

            CalendarEventEntry.EventData(
                uid = uid,
                method = method,
                organizerName = organizerName,
                organizerEmail = organizer,
                senderByEmail = sentByEmail,
                startTime = start,
                endTime = end,
                location = location,
                summary = summary,
                description = description,
                attendeeList = attendees
            )

        } catch (e: Throwable) {
            // Any exception while reading fields, for example a missing UID, is logged and gives
            // null.
            logger.errorThrowable(e)
            null
        }
    }

    private val logger = SMLog("IcsParser")

}
