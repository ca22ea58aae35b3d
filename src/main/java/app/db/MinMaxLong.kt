/*
 * Holds a min and max pair read from a query; either value may be null.
 */
package app.db

import androidx.room.ColumnInfo

data class MinMaxLong(
    @ColumnInfo(name = "min") val min: Long?,
    @ColumnInfo(name = "max") val max: Long?,
)
