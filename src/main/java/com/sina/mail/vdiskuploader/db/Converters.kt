/*
 * Converts the completed-segment list to and from one JSON string column for Room, storing an
 * empty list as an empty string and reading an empty string back as an empty list.
 */
package com.sina.mail.vdiskuploader.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class Converters {

    val gson: Gson = Gson()
    /**
     * Gson needs the full generic list type to rebuild CompletedSeg objects rather than untyped
     * maps.
     */
    val type: Type = object : TypeToken<List<UploadEntity.CompletedSeg>>() {}.type

    @TypeConverter
    fun parseCompletedSegs(json: String): List<UploadEntity.CompletedSeg> {
        return if (json.isEmpty()) emptyList() else gson.fromJson(json, type)
    }

    @TypeConverter
    fun completedSegsToJson(data: List<UploadEntity.CompletedSeg>): String {
        return if (data.isEmpty()) "" else gson.toJson(data, type)
    }

}
