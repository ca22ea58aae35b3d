/*
 * Room data access for the account table: lookups by email, full and observed reads, and insert,
 * update and delete. The sort update skips rows already holding the value, so its count is rows
 * actually changed. getMaxSort returns null on an empty table.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.jmcore.database.entity.Account
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountDao {
    @Query("SELECT * FROM account")
    fun getAll(): ArrayList<Account>

    @Query("SELECT * FROM account WHERE email = :email")
    fun findByEmail(email: String): Account?

    @Query("UPDATE account SET sort = :sort WHERE email = :email AND sort != :sort")
    fun updateSort(sort: Long, email: String): Int

    /**
     * The Flow emits the current rows, then emits again whenever the account table changes.
     */
    @Query("SELECT * FROM account")
    fun observeAll():Flow<List<Account>>

    /**
     * Returns null when no account has that email.
     */
    @Query("SELECT _id FROM account WHERE email = :email LIMIT 1")
    fun findIdByEmail(email: String): Long?

    @Query("SELECT sort FROM account ORDER BY sort DESC LIMIT 1")
    fun getMaxSort(): Long?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(account: Account): Long

    /**
     * Rows are matched by primary key; the result is how many were updated.
     */
    @Update
    fun update(vararg accounts: Account): Int

    @Delete
    fun delete(vararg accounts: Account): Int

}
