/*
 * Stores one calendar event as a row in the calendar table, tied to its message through
 * message_uuid. Because both uuid and message_uuid are unique, each message maps to at most one
 * row.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.database.entity.ICalendarConverter

/**
 * Inserting a second row with an existing uuid or message_uuid breaks these unique indices; how
 * that conflict is handled depends on the insert call.
 */
@Entity(tableName = "calendar",
    indices = [
        Index(unique = true, value = ["uuid"]),
        Index(unique = true, value = ["message_uuid"]),
    ])
/**
 * ICalendarConverter turns attendeeList into one storable column value and back.
 */
@TypeConverters(ICalendarConverter::class)
data class CalendarEntity(

    @PrimaryKey
    @ColumnInfo(name = "_id")
    val primaryKey: Long?,

    @ColumnInfo(name = "uuid")
    val uuid: String,

    @ColumnInfo(name = "uid")
    val uid: String,

    @ColumnInfo(name = "method")
    val method: String,

    @ColumnInfo(name = "organizer_name")
    val organizerName: String,

    @ColumnInfo(name = "organizer_email")
    val organizerEmail: String,

    @ColumnInfo(name = "sender_by_email")
    val senderByEmail: String,

    @ColumnInfo(name = "start_time")
    val startTime: Long,

    @ColumnInfo(name = "end_time")
    val endTime: Long,

    @ColumnInfo(name = "location")
    val location: String,

    @ColumnInfo(name = "summary")
    val summary: String,

    @ColumnInfo(name = "description")
    val description: String,

    @ColumnInfo(name = "message_uuid")
    val messageUuid: String,

    @ColumnInfo(name = "att_uuid")
    val attUuid: String,

    @ColumnInfo(name = "account_email")
    val accountEmail: String,

    @ColumnInfo(name = "attendee_list")
    val attendeeList: List<CalendarEventEntry.Attendee2>

) {
    /**
     * Every field except method and attendeeList is copied unchanged. Because primaryKey is kept, saving
     * the result targets the same row rather than creating a new one.
     */
    fun withMethod(method: String, attendeeList: List<CalendarEventEntry.Attendee2>): CalendarEntity {
        // Arguments are positional, so their order must match the constructor; adding or moving a
        // column means updating this list too.
        return CalendarEntity(
            primaryKey,
            uuid, uid, method, organizerName,
            organizerEmail, senderByEmail, startTime,
            endTime, location, summary, description,
            messageUuid, attUuid, accountEmail, attendeeList
        )
    }
}
