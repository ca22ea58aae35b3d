/*
 * Reads an iCalendar invitation file with ical4j, turns its events into an ICalendarData, and
 * works out which reply state and time range to show for a mail message. readCalendar builds a
 * Calendar from a file, and parseCalendarData walks its VEVENTs to collect attendees, organizer,
 * SENT-BY, method, times and text fields. getMeetingStatus starts from the ICalendarData already
 * attached to a GDMessage and compares its attendees and organizer with the message's account and
 * sender. It returns a status string from a fixed set, and MeetingDetailView.updateReplyState
 * switches on those same literals. The companion's init sets the ical4j system properties before
 * any of these methods runs.
 */
package app.meeting.invite

import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.util.common.CommonUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.meeting.AttendeeData
import com.sina.mail.controller.meeting.ICalendarData
import com.sina.mail.model.dao.GDMessage
import java.io.FileInputStream
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.Parameter
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.CalendarComponent
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.Email
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.SentBy
import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.util.MapTimeZoneCache

class ICalendarParser {

    companion object ParserHelper {
        /**
         * This runs once, when the companion is first used. Relaxed parsing, Outlook and Notes
         * compatibility and the map-based timezone cache are therefore set before readCalendar
         * creates any CalendarBuilder.
         */
        init {
            System.setProperty("ical4j.parsing.relaxed", "true")
            System.setProperty("ical4j.validation.relaxed", "true")
            System.setProperty("ical4j.compatibility.outlook", "true")
            System.setProperty("ical4j.compatibility.notes", "true")
            System.setProperty("ical4j.unfolding.relaxed", "true")
            System.setProperty(
                "net.fortuna.ical4j.timezone.cache.impl",
                MapTimeZoneCache::class.java.name
            )
        }

        /**
         * Only ACCEPTED, TENTATIVE and DECLINED are kept as they are. A null PARTSTAT or any other
         * value becomes NEEDS-ACTION, so a missing parameter yields "NEEDS-ACTION".
         */
        fun toAttendeeData(partStat: PartStat?, email: String, displayName: String): AttendeeData {
            val parsePartStat = when (partStat?.value) {
                PartStat.ACCEPTED.value -> PartStat.ACCEPTED.value
                PartStat.TENTATIVE.value -> PartStat.TENTATIVE.value
                PartStat.DECLINED.value -> PartStat.DECLINED.value
                else -> PartStat.NEEDS_ACTION.value
            }
            return AttendeeData(parsePartStat, email, displayName)
        }

        /**
         * Any failure, such as a missing file or malformed content, is logged under "Meeting" and
         * gives null rather than an exception.
         */
        @WorkerThread
        fun readCalendar(absolutePath: String): Calendar? {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(absolutePath)
                return CalendarBuilder().build(fis)
            } catch (t: Throwable) {
                SMLogger.getInstance().logThrowable("Meeting", t)
                return null
            } finally {
                // The ?. skips close when the FileInputStream constructor threw and fis is still
                // null.
                fis?.close()
            }
        }

        /**
         * Returns null if any step throws. With no VEVENT it still returns an ICalendarData
         * holding only what its constructor sets.
         */
        @WorkerThread
        fun parseCalendarData(calendar: Calendar): ICalendarData? {

            try {
                // One set serves every VEVENT, so each event's attendeeList also holds the
                // attendees of earlier events. Entries that are equal under AttendeeData's
                // equality are kept only once.
                val attendees = mutableSetOf<AttendeeData>()
                val components =
                    calendar.components.getComponents<CalendarComponent>(Component.VEVENT)
                val iCalendarData = ICalendarData(calendar)
                for (comp in components) {
                    if (comp is VEvent) {
                        comp.getProperties<Property>(Property.ATTENDEE).forEach { attendee ->
                            val email = attendee.getParameter<Email?>(Parameter.EMAIL)
                            val cn = attendee.getParameter<Cn>(Parameter.CN)
                            val stat = attendee.getParameter<PartStat>(Parameter.PARTSTAT)
                            // The EMAIL parameter is preferred when it is present, non-empty and
                            // accepted by CommonUtils.matchesEmptyPattern. The display name comes
                            // from CN, or from the email when CN is absent.
                            if (email != null && !TextUtils.isEmpty(email.value) && CommonUtils.matchesEmptyPattern(
                                    email.value
                                )
                            ) {
                                attendees.add(
                                    toAttendeeData(
                                        stat,
                                        email.value,
                                        CommonUtils.displayNameOrEmailPrefix(
                                            cn?.value ?: email.value,
                                            email.value
                                        )
                                    )
                                )
                            } else {
                                // Otherwise the address is taken from the property value itself.
                                if (attendee.name == Property.ATTENDEE) {
                                    var email = attendee.value
                                    if (email.startsWith("MAILTO:", ignoreCase = true)) {
                                        email = email.substring(7)
                                    }
                                    if (CommonUtils.matchesEmptyPattern(email)) {
                                        attendees.add(
                                            toAttendeeData(
                                                stat, email, CommonUtils.displayNameOrEmailPrefix("", email)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // These fields are overwritten for each VEvent, so with several events the
                        // last one wins.
                        iCalendarData.uid = comp.uid.value ?: ""
                        iCalendarData.attendeeList = attendees.toList()
                        val organizer = comp.organizer
                        val organizerEmail = organizer?.calAddress?.schemeSpecificPart?:""
                        val organizerName = organizer?.parameters?.getParameter<Cn>(Parameter.CN)?.value ?: ""
                        iCalendarData.organizerEmail = organizerEmail
                        iCalendarData.organizerDisplayName = organizerName
                        // getMeetingStatus compares this SENT-BY address with the account email to
                        // detect a forwarded invitation.
                        iCalendarData.senderByEmail = organizer
                            ?.getParameter<SentBy>(Parameter.SENT_BY)?.address?.schemeSpecificPart?:""
                        iCalendarData.method = calendar.method?.value?:""
                        // Times are stored as epoch milliseconds. A throw here, as at any step, is
                        // caught below and the result becomes null.
                        iCalendarData.startTime = comp.startDate.date.time
                        iCalendarData.endTime = comp.endDate.date.time
                        iCalendarData.summary = comp.summary?.value?:""
                        iCalendarData.location = comp.location?.value?:""
                        iCalendarData.description = comp.description?.value?:""
                    }
                }
                return iCalendarData
            } catch (t: Throwable) {
                SMLogger.getInstance().logThrowable("MeetingParse", t)
            }
            return null
        }

        /**
         * The email must match exactly, including case. The first matching attendee decides, and
         * no match gives the "DEFAULT_PART_STAT" sentinel.
         */
        fun findPartStat(
            iCalendarData: ICalendarData,
            currentEmail: String
        ): String {
            iCalendarData.attendeeList.forEach {
                "iCalendarData:  $it"
                if (it.email == currentEmail) {
                    return it.partStat
                }
            }
            return "DEFAULT_PART_STAT"
        }


        //由邮件内容获得该封邮件对应的会议信息
        //返回值 Triple : <状态是否来自他人,会议状态,会议时间>
        fun getMeetingStatus(message: GDMessage): Triple<Boolean, String, String>? {
            // Returns null when the message has no parsed invitation or its folder has no account.
            val iCalendar = message.iCalendar ?: return null
            val eventAttendees = iCalendar.attendeeList
            var partState = "DEFAULT_PART_STAT"
            val account = message.folder.account
            account ?: return null;
            var fromOthers = false
            // The loop does not stop at a match, so the last attendee whose email equals the
            // account's email decides.
            eventAttendees.forEach { attendee ->
                if (attendee.email == account.email) {
                    partState = attendee.partStat
                }
            }

            // The account is an attendee. It is treated as a normal recipient unless SENT-BY
            // equals the account and differs from the organizer, which is the forwarder case.
            if (partState != "DEFAULT_PART_STAT") {
                val sentBy = iCalendar.senderByEmail
                if (TextUtils.isEmpty(sentBy) || sentBy != account.email || sentBy == iCalendar.organizerEmail) {
                    // When the account also organizes the meeting and the mail comes from someone
                    // else, that sender's reply is shown. For example, with attendees a@x
                    // NEEDS-ACTION and b@x ACCEPTED, organizer a@x and sender b@x, the result is
                    // ACCEPTED with fromOthers true.
                    if (iCalendar.organizerEmail == account.email) {
                        val senderEmail = message.from.email
                        if (senderEmail != iCalendar.organizerEmail) {
                            partState = eventAttendees.firstOrNull { it.email == senderEmail }?.partStat
                                ?: "DEFAULT_PART_STAT"
                            fromOthers = partState != "DEFAULT_PART_STAT"
                        }
                    }
                } else {
                    partState = "FORWARDER"
                    fromOthers = true
                }
            } else if (account.email != iCalendar.organizerEmail) {
                if (iCalendar.organizerEmail.isEmpty()) {
                    var find = false
                    val eventSender = message.from
                    iCalendar.attendeeList.forEach { attendee ->
                        if (eventSender != null &&
                            eventSender.email == attendee.email
                        ) {
                            partState = attendee.partStat
                            find = true
                        }
                    }
                    fromOthers = find
                }
            } else {
                // The account is the organizer but not an attendee. Each ACCEPTED, DECLINED or
                // TENTATIVE attendee overwrites the state, so attendees [ACCEPTED, DECLINED] give
                // DECLINED, and none of these keeps ORGANIZER.
                partState = "ORGANIZER"
                iCalendar.attendeeList.forEach {
                    when (it.partStat) {
                        PartStat.ACCEPTED.value -> partState = "ACCEPTED"
                        PartStat.DECLINED.value -> partState = "DECLINED"
                        PartStat.TENTATIVE.value -> partState = "TENTATIVE"
                    }
                }
                fromOthers = true
            }

            // Any visible state becomes EXPIRE once the end time has passed, while
            // DEFAULT_PART_STAT stays hidden.
            if (partState != "DEFAULT_PART_STAT" && iCalendar.endTime < System.currentTimeMillis()) {
                partState = "EXPIRE"
            }

            // Start and end are compared by year and day of year in the default time zone.
            val calendarStart = java.util.Calendar.getInstance().apply {
                timeInMillis = iCalendar.startTime
            }
            val startYear = calendarStart[java.util.Calendar.YEAR]
            val startDayOfYear = calendarStart[java.util.Calendar.DAY_OF_YEAR]

            var timeStr = java.util.Calendar.getInstance().apply {
                timeInMillis = iCalendar.endTime
            }.let {
                val endYear = it[java.util.Calendar.YEAR]
                val endDayOfYear = it[java.util.Calendar.DAY_OF_YEAR]
                // A same-day meeting shows the start date and time plus the end time only.
                // Otherwise two dates are joined by a separator.
                if (startYear == endYear && endDayOfYear == startDayOfYear) {
                    CommonUtils.formatDate(
                        iCalendar.startTime,
                        "yyyy-MM-dd  HH:mm"
                    ) + "-" + CommonUtils.formatDate(iCalendar.endTime, "HH:mm")
                } else {
                    CommonUtils.formatDate(iCalendar.startTime, "yyyy-MM-dd") + "至" +
                            CommonUtils.formatDate(iCalendar.endTime, "yyyy-MM-dd")
                }
            }

            iCalendar.method

            // Any state outside this list collapses to DEFAULT_PART_STAT, which makes
            // MeetingDetailView hide the block.
            return Triple(
                fromOthers,
                (if (partState in listOf(
                        "ACCEPTED",
                        "NEEDS-ACTION",
                        "FORWARDER",
                        "ORGANIZER",
                        "DECLINED",
                        "TENTATIVE",
                        "EXPIRE",
                    )
                )
                    partState
                else
                    "DEFAULT_PART_STAT"),
                timeStr
            )

        }
    }

}
