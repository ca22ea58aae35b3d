package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.sina.mail.core.Contact

/**
 * 使用 [email] [name] 组成unique index
 */
@Entity(tableName = "address", indices = [Index("email", "name", unique = true)])
data class AddressEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val primaryKey: Long?,
    @ColumnInfo(name = "email")
    override val email: String,
    @ColumnInfo(name = "name")
    override val name: String,
    @ColumnInfo(name = "ref_count")
    val refCount: Long

): Contact
