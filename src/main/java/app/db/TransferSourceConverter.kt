/*
 * Stores a FileSource in a single text column as a type name, a colon, then the Gson JSON of the
 * value, and reads it back. The type name is Path, Url or Attachment. Null and the empty string
 * map to each other in both directions.
 */
package app.db

import androidx.room.TypeConverter
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FileSource

object TransferSourceConverter {
    @TypeConverter
    @JvmStatic
    fun decode(str: String): FileSource? {
        when {
            str.isEmpty() -> return null
            else -> {
                // With limit = 2 the string splits only at the first colon, so any colons inside
                // the JSON stay in the value part.
                val items = str.split(":", limit = 2)
                // A string with no colon, an empty type or value, or an unknown type name is
                // logged and then throws IllegalStateException; none of these returns null.
                if (items.size != 2) {
                    SMLog.instance.error("illegal str:${str}")
                    throw IllegalStateException()
                }
                val (type, value) = items
                if (type.isEmpty() || value.isEmpty()) {
                    SMLog.instance.error("illegal str:${str}")
                    throw IllegalStateException()
                }
                return when (type) {
                    "Path" -> EntityMappers.GSON.fromJson(value, FileSource.Path::class.java)
                    "Url" -> EntityMappers.GSON.fromJson(value, FileSource.Url::class.java)
                    "Attachment" ->
                        EntityMappers.GSON.fromJson(value, FileSource.Attachment::class.java)
                    else -> {
                        SMLog.instance.error("illegal str:${str}")
                        throw IllegalStateException()
                    }
                }
            }
        }
    }

    @TypeConverter
    @JvmStatic
    fun encode(value: FileSource?): String = when {
        // The prefixes written here must match the type names that decode accepts.
        value == null -> ""
        value is FileSource.Path -> "Path:${EntityMappers.GSON.toJson(value)}"
        value is FileSource.Url -> "Url:${EntityMappers.GSON.toJson(value)}"
        value is FileSource.Attachment -> "Attachment:${EntityMappers.GSON.toJson(value)}"
        else -> throw NoWhenBranchMatchedException()
    }
}
