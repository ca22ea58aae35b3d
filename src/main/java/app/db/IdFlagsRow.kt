package app.db

import androidx.room.ColumnInfo

/**
 * Projection row. The flags column maps to flags, and _id may be null.
 */
class IdFlagsRow(
    @ColumnInfo(name = "flags")
    val flags: Int,
    @ColumnInfo(name = "_id")
    val id: Long?
)
