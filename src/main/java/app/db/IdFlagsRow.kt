package app.db

import androidx.room.ColumnInfo

/**
 * Projection row. The flags column maps to flag, and _id may be null.
 */
class IdFlagsRow(
    @ColumnInfo(name = "flags")
    val flag: Int,
    @ColumnInfo(name = "_id")
    val id: Long?
)
