/*
 * Room type converter that turns a JSON column into a list of calendar attendees using the shared
 * Gson instance.
 */
package com.sina.mail.core.database.entity

import androidx.room.TypeConverter
import app.db.EntityMappers
import com.google.gson.reflect.TypeToken
import com.sina.mail.core.CalendarEventEntry

class ICalendarConverter {

    @TypeConverter
    fun toCalendarList(json: String): List<CalendarEventEntry.Attendee2> {
        // An empty column means no attendees, so Gson is not called.
        if (json.isEmpty()) return emptyList()
        return EntityMappers.GSON.fromJson(json, type)
    }

    val type = object : TypeToken<List<CalendarEventEntry.Attendee2>>() {}.type
}
