/*
 * Stores attendee lists in a greenDAO column as Gson JSON text and reads them back. A null or
 * empty value maps to an empty list or an empty string.
 */
package com.sina.mail.model.dao.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.greendao.converter.PropertyConverter

class AttendeeConverter : PropertyConverter<List<Attendee?>?, String> {

    override fun convertToEntityProperty(databaseValue: String?): List<Attendee?> {
        if (databaseValue.isNullOrEmpty()) return emptyList()
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<Attendee?> type, so Gson builds
        // Attendee objects.
        val typeToken = object : TypeToken<List<Attendee?>?>() {}
        return gson.fromJson(databaseValue, typeToken.type)
    }

    override fun convertToDatabaseValue(arrays: List<Attendee?>?): String {
        return if (arrays.isNullOrEmpty()) "" else Gson().toJson(arrays)
    }
}
