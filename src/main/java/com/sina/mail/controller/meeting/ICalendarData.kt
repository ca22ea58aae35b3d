/*
 * Serializable holder pairing an ical4j Calendar with parsed event fields that start empty until
 * assigned.
 */
package com.sina.mail.controller.meeting

import java.io.Serializable
import net.fortuna.ical4j.model.Calendar

data class ICalendarData(val calendar: Calendar): Serializable  {
    /**
     * Only calendar is in the primary constructor, so equals, hashCode, toString and copy ignore
     * every field below.
     */
    var startTime = 0L
    var endTime = 0L
    var method: String = ""
    var uid: String = ""
    var organizerEmail: String = ""
    var organizerDisplayName: String = ""
    var senderByEmail: String = ""
    var location: String = ""
    var description: String = ""
    var summary: String = ""
    var attendeeList:List<AttendeeData> = ArrayList()
}
