package meetinginfo

import com.sina.mail.core.CalendarEventEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The meeting state of an invite for one account, as ICalendarParser.getMeetingStatus gives it
 * for the older message model.
 */
object MeetingInfoParser {

    private val SHOWN = listOf("ACCEPTED", "NEEDS-ACTION", "FORWARDER", "ORGANIZER", "DECLINED", "TENTATIVE", "EXPIRE")

    /** Null when the account has nothing to do with the meeting: the panel is then hidden. */
    fun parse(iCal: CalendarEventEntry, accountEmail: String?): MeetingInfo? {
        val data = iCal.data
        val email = accountEmail ?: iCal.accountEmail
        var fromOthers = false
        var partStat = data.attendeeList.lastOrNull { it.email == email }?.partStat ?: "DEFAULT_PART_STAT"
        if (partStat != "DEFAULT_PART_STAT") {
            val sentBy = data.senderByEmail
            if (sentBy.isNotEmpty() && sentBy == email && sentBy != data.organizerEmail) {
                partStat = "FORWARDER"
                fromOthers = true
            }
        } else if (email == data.organizerEmail) {
            // The organizer sees the last answer given, or that the invite went out
            partStat = "ORGANIZER"
            data.attendeeList.forEach {
                if (it.partStat == "ACCEPTED" || it.partStat == "DECLINED" || it.partStat == "TENTATIVE") {
                    partStat = it.partStat
                }
            }
            fromOthers = true
        }
        if (partStat != "DEFAULT_PART_STAT" && data.endTime < System.currentTimeMillis()) {
            partStat = "EXPIRE"
        }
        if (partStat !in SHOWN) return null
        return MeetingInfo(fromOthers, partStat, timeText(data.startTime, data.endTime))
    }

    /** One day: "2026-12-17  09:00-10:30"; several days: "2026-12-17至2026-12-18". */
    private fun timeText(start: Long, end: Long): String {
        val s = java.util.Calendar.getInstance().apply { timeInMillis = start }
        val e = java.util.Calendar.getInstance().apply { timeInMillis = end }
        return if (s[java.util.Calendar.YEAR] == e[java.util.Calendar.YEAR] &&
            s[java.util.Calendar.DAY_OF_YEAR] == e[java.util.Calendar.DAY_OF_YEAR]
        ) {
            format(start, "yyyy-MM-dd  HH:mm") + "-" + format(end, "HH:mm")
        } else {
            format(start, "yyyy-MM-dd") + "至" + format(end, "yyyy-MM-dd")
        }
    }

    private fun format(time: Long, pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
