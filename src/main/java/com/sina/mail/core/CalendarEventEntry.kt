/*
 * A calendar event tied by uuid to a message, one of its attachments and an account email, with
 * the event fields in EventData. Attendee fields carry Gson serialized names, so the attendee list
 * maps to JSON under those keys.
 */
package com.sina.mail.core

import com.google.gson.annotations.SerializedName

data class CalendarEventEntry(
    val uuid: String,
    val messageUuid: String,
    val attUuid: String,
    val accountEmail: String,
    val data: EventData
) {
    /**
     * The output is labelled SMICalendar, not the class name, so search logs for that label.
     */
    override fun toString(): String =
        "SMICalendar(uuid=$uuid, messageUuid=$messageUuid, attUuid=$attUuid, accountEmail=$accountEmail, data=$data)"

    data class EventData(
        val uid: String,
        val method: String,
        val organizerName: String,
        val organizerEmail: String,
        val senderByEmail: String, // 邮件接发人邮箱，即通过谁发送的此邮件
        val startTime: Long,
        val endTime: Long,
        val location: String,
        val summary: String,
        val description: String,
        val attendeeList: List<Attendee2>
    ) {
        /**
         * Labelled Data in logs. It includes the full description and every attendee.
         */
        override fun toString(): String =
            "Data(uid=$uid, method=$method, organizerName=$organizerName, organizerEmail=$organizerEmail, " +
                    "senderByEmail=$senderByEmail, startTime=$startTime, endTime=$endTime, location=$location, " +
                    "summary=$summary, description=$description, attendeeList=$attendeeList)"
    }

    data class Attendee2(
        @SerializedName("name") private val name: String,
        @SerializedName("email") val email: String,
        @SerializedName("partStat") val partStat: String,
    ) {
        override fun toString(): String =
            "Attendee(name=$name, email=$email, partStat=$partStat)"
    }
}
