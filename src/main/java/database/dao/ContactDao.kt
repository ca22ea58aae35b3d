/*
 * Room access to contact rows, keyed by uuid and grouped by account email. It loads and deletes
 * single contacts, observes them per account or all together, deletes by account and counts a
 * given address.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.GenericDao
import com.sina.mail.jmcore.database.entity.ContactEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao: GenericDao<ContactEntity> {
    @Query("SELECT * FROM contact WHERE uuid = :uuid")
    fun load(uuid: String): ContactEntity?

    @Query("DELETE FROM contact WHERE uuid = :uuid")
    fun deleteByUuid(uuid: String): Int


    @Query("SELECT * FROM contact WHERE account = :accountEmail")
    fun observeByAccount(accountEmail: String): Flow<List<ContactEntity>>

    @Query("DELETE FROM contact WHERE account = :accountEmail")
    fun deleteByAccount(accountEmail: String)

    @Query("SELECT * FROM contact")
    fun observeAll():Flow<List<ContactEntity>>

    /**
     * Email must match exactly; returns 0 when the account has no contact with that address.
     */
    @Query("SELECT COUNT(*) FROM contact WHERE account = :accountEmail AND email = :email")
    fun countByAccountEmail(accountEmail: String, email: String): Int
}
