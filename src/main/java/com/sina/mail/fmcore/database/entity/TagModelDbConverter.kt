/*
 * Room type converter that reads a JSON text column back into a list of TagModelPojo, using the
 * shared gson defined in Converter.kt.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.sina.mail.fmcore.rest.pojo.TagModelPojo

internal class TagModelDbConverter {

    val type = object : TypeToken<List<TagModelPojo>>() {}.type

    @TypeConverter
    fun parseTagModels(json: String): List<TagModelPojo> {
        // Empty text and a literal empty array return emptyList() without calling Gson.
        return if (json.isEmpty() || json == "[]") {
            emptyList()
        } else {
            gson.fromJson(json, type)
        }
    }
}
