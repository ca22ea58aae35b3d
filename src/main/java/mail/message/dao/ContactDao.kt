/*
 * Reads contacts by account or uuid, as lists or as Flows that re-emit when the contact table
 * changes, and deletes them by account or uuid. These sit on top of the members inherited from
 * GenericDao.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.GenericDao
import com.sina.mail.fmcore.database.entity.Contact
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao: GenericDao<Contact> {

    @Query("SELECT * FROM contact")
    fun observeAll(): Flow<List<Contact>>

    @Query("SELECT * FROM contact WHERE account = :accountEmail")
    fun observeByAccount(accountEmail: String): Flow<List<Contact>>

    @Query("SELECT * FROM contact WHERE account = :accountEmail")
    fun getByAccount(accountEmail: String): ArrayList<Contact>

    @Query("SELECT * FROM contact WHERE uuid = :uuid")
    fun load(uuid: String): Contact?

    @Query("SELECT cid FROM contact WHERE uuid = :uuid")
    fun getCidByUuid(uuid: String): String?

    @Query("DELETE FROM contact WHERE account = :accountEmail")
    fun deleteByAccount(accountEmail: String)

    /**
     * Returns the number of rows removed, which is 0 when the uuid is unknown.
     */
    @Query("DELETE FROM contact WHERE uuid = :uuid")
    fun deleteByUuid(uuid: String): Int
}
