/*
 * Room access to signatures per account and to signature_def, which stores each account's default
 * signature id as def_sid. The WithDefault queries left-join signature_def on account, so every
 * signature row carries its account's def_sid, or null when no default row exists. The Flow
 * variant re-emits when the queried tables change. insertDefault uses REPLACE, so writing a
 * default again overwrites the conflicting row.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.fmcore.database.entity.TSignature
import com.sina.mail.fmcore.database.entity.TSignatureDef
import com.sina.mail.fmcore.database.entity.TSignatureWithDef
import kotlinx.coroutines.flow.Flow

@Dao
interface SignatureDao {

    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = :accountEmail")
    fun observeWithDefault(accountEmail: String): Flow<List<TSignatureWithDef>>

    /**
     * Returns one row id per entity in argument order. ABORT makes a conflicting signature throw
     * and insert none of the rest.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(vararg entities: TSignature): Array<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entities: List<TSignature>): Array<Long>

    @Delete
    fun delete(vararg entities: TSignature): Int

    @Delete
    fun delete(entities: List<TSignature>): Int

    @Update
    fun update(vararg entities: TSignature): Int

    @Update
    fun update(entities: List<TSignature>): Int


    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = :accountEmail")
    fun getAllWithDefault(accountEmail: String): ArrayList<TSignatureWithDef>

    @Query("SELECT * FROM signature WHERE account = :accountEmail")
    fun getAllByAccount(accountEmail: String): ArrayList<TSignature>


    /**
     * Matches any signature_def row whose def_sid is a signature of this account. The WHERE on
     * s.account discards unmatched joins, so null is returned when no default is set or def_sid
     * points at no signature.
     */
    @Query("SELECT s.* FROM signature_def d LEFT JOIN signature s ON d.def_sid = s.sid WHERE s.account = :accountEmail LIMIT 1")
    fun getDefaultByAccount(accountEmail: String): TSignature?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDefault(signatureDef: TSignatureDef)

    /**
     * Clears only the account's default marker; its signature rows are removed separately by
     * deleteByAccount.
     */
    @Query("DELETE FROM signature_def WHERE account =:accountEmail")
    fun deleteDefaults(accountEmail: String)

    /**
     * Returns the number of signature rows removed, or 0 when the account has none.
     */
    @Query("DELETE FROM signature WHERE account = :accountEmail")
    fun deleteByAccount(accountEmail: String): Int

    @Query("SELECT * FROM signature WHERE uuid = :uuid LIMIT 1")
    fun getByUuid(uuid: String): TSignature?

    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.uuid = :uuid LIMIT 1")
    fun getWithDefaultByUuid(uuid: String): TSignatureWithDef?

    @Query("SELECT def_sid FROM signature_def WHERE account =:accountEmail LIMIT 1")
    fun getDefaultSid(accountEmail: String): String?

    @Query("SELECT MAX(sort) FROM signature WHERE account = :accountEmail")
    fun getMaxSort(accountEmail: String): Int?
}
