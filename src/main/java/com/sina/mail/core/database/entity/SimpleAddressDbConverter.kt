/*
 * Room type converters that store one address or an address list as JSON text via the shared Gson
 * instance and read it back.
 */
package com.sina.mail.core.database.entity

import androidx.room.TypeConverter
import app.db.EntityMappers
import com.google.gson.reflect.TypeToken
import com.sina.mail.core.SimpleAddress

class SimpleAddressDbConverter {

  companion object {
    @TypeConverter
    @JvmStatic
    fun addressToString(data: SimpleAddress?): String {
      // Null is stored as an empty string, which stringToAddress reads back as null.
      if (data == null) return ""
      return EntityMappers.GSON.toJson(data, SimpleAddress::class.java)
    }

    @TypeConverter
    @JvmStatic
    fun stringToAddress(json: String): SimpleAddress? {
      if (json.isEmpty()) return null
      return EntityMappers.GSON.fromJson(json, SimpleAddress::class.java)
    }
  }

  @TypeConverter
  fun listToString(data: List<SimpleAddress>): String {
    // An empty list becomes an empty string, which stringToList reads back as an empty list.
    if (data.isEmpty()) return ""
    return EntityMappers.GSON.toJson(data, type)
  }

  @TypeConverter
  fun stringToList(json: String): List<SimpleAddress> {
    if (json.isEmpty()) {
      return emptyList()
    }
    return EntityMappers.GSON.fromJson(json, type)
  }

  private val type = object : TypeToken<List<SimpleAddress>>() {}.type
}
