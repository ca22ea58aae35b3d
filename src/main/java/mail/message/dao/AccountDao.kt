/*
 * Room access to the account table, addressing single rows by email. Reads come back as full rows,
 * as a list of emails, or as a Flow that re-emits whenever the table changes. The sort and uid
 * columns are updated per email.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.fmcore.database.entity.Account
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountDao {

    @Query("SELECT * FROM account")
    fun getAll(): ArrayList<Account>

    /**
     * The sort != :sort guard makes this return 0 both when the email is absent and when the
     * account already has that sort value.
     */
    @Query("UPDATE account SET sort = :sort WHERE email = :email AND sort != :sort")
    fun updateSort(sort: Long, email: String): Int

    @Query("SELECT * FROM account WHERE email = :email")
    fun getByEmail(email: String): Account?

    @Query("SELECT sort FROM account ORDER BY sort DESC LIMIT 1")
    fun getMaxSort(): Long?

    @Delete
    fun delete(vararg accounts: Account): Int

    @Query("SELECT * FROM account")
    fun observeAll(): Flow<List<Account>>

    @Query("SELECT email FROM account")
    fun getAllEmails(): ArrayList<String>

    @Query("UPDATE account SET uid = :uid WHERE email = :email")
    fun updateUid(uid: String, email: String): Int

    /**
     * ABORT makes a conflicting row throw. The returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(account: Account): Long

    /**
     * Rows are matched by primary key, and the count covers only the rows actually updated.
     */
    @Update
    fun update(vararg account: Account): Int
}
