/*
 * Room access to signatures and to signature_def, which names each account's default signature by
 * sid. The WithDef queries join the two on account, so each signature carries its account's
 * def_sid, from which SignatureWithDef works out isDefault. Signature inserts abort on conflict,
 * while insertDef replaces the account's existing default row.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.jmcore.database.entity.SignatureEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SignatureDao {
    /**
     * LEFT JOIN keeps the signature when its account has no default, leaving def_sid null.
     */
    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.uuid = :uuid LIMIT 1")
    fun getWithDefByUuid(uuid: String): SignatureWithDef?

    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = :accountEmail")
    fun observeWithDefByAccount(accountEmail: String): Flow<List<SignatureWithDef>>

    @Query("SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = :accountEmail")
    fun getWithDefByAccount(accountEmail: String): ArrayList<SignatureWithDef>

    /**
     * Starts from signature_def and joins the signature whose sid equals def_sid; the WHERE on
     * s.account drops the row when no signature matched, so the result is null.
     */
    @Query("SELECT s.* FROM signature_def d LEFT JOIN signature s ON d.def_sid = s.sid WHERE s.account = :accountEmail LIMIT 1")
    fun findDefaultByAccount(accountEmail: String): SignatureEntity?

    @Query("SELECT * FROM signature WHERE uuid = :uuid LIMIT 1")
    fun getByUuid(uuid: String): SignatureEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDef(signatureDef: SignatureDefEntity)

    /**
     * ABORT makes a key conflict throw and cancels the insert; the result holds the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(vararg signatures: SignatureEntity): Array<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(signatures: List<SignatureEntity>): Array<Long>

    @Update
    fun update(vararg signatures: SignatureEntity): Int

    @Update
    fun update(signatures: List<SignatureEntity>): Int

    @Delete
    fun delete(vararg signatures: SignatureEntity): Int

    @Delete
    fun delete(signatures: List<SignatureEntity>): Int

    /**
     * Clears only the account's default mapping; its signatures stay.
     */
    @Query("DELETE FROM signature_def WHERE account =:accountEmail")
    fun deleteDefByAccount(accountEmail: String)

    /**
     * Null when the account has no default set.
     */
    @Query("SELECT def_sid FROM signature_def WHERE account =:accountEmail LIMIT 1")
    fun getDefSidByAccount(accountEmail: String): String?

    @Query("SELECT MAX(sort) FROM signature WHERE account = :accountEmail")
    fun getMaxSort(accountEmail: String): Int?
}
