/*
 * Room type converters that store a completed-segment list as one Gson JSON string, with an empty
 * list and an empty string mapping to each other.
 */
package app.upload.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {

    private val gson = Gson()

    class SegmentListType : TypeToken<List<UploadEntity.CompletedSeg>>()

    /**
     * The TypeToken subclass keeps the generic element type so Gson can rebuild the list.
     */
    private val type = SegmentListType().type

    @TypeConverter
    fun segmentsToJson(data: List<UploadEntity.CompletedSeg>): String {
        return when {
            data.isEmpty() -> ""
            else -> gson.toJson(data, type)
        }
    }

    @TypeConverter
    fun jsonToSegments(json: String): List<UploadEntity.CompletedSeg> {
        return when {
            json.isEmpty() -> emptyList()
            else -> gson.fromJson(json, type)
        }
    }

}
