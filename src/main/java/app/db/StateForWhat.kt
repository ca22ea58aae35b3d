/*
 * Holds a draft's uuid, state and for_what columns. As a LocalDraft.Countable, it reports its
 * forWhat value as its count.
 */
package app.db

import androidx.room.ColumnInfo
import com.sina.mail.core.LocalDraft

data class StateForWhat(
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "state")
    val state: Int,
    @ColumnInfo(name = "for_what")
    val forWhat: Int,
) : LocalDraft.Countable {
    override fun count() = forWhat
}
