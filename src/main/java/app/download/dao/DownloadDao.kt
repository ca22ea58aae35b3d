/*
 * Gives Room queries, inserts, updates and deletes for download_entity rows, looked up by key, by
 * a set or list of keys, or by stored state codes.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {

    /**
     * Room re-runs this query and emits a new list each time the table changes.
     */
    @Query("SELECT * FROM download_entity")
    fun observeAll(): Flow<List<DownloadEntity>>

    @Query("SELECT * FROM download_entity")
    fun getAll(): List<DownloadEntity>

    /**
     * Because the key column has a unique index, at most one row can match.
     */
    @Query("SELECT * FROM download_entity WHERE `key` = :key LIMIT 1")
    fun getByKey(key: String): DownloadEntity?

    @Query("SELECT * FROM download_entity WHERE `key` IN (:keys)")
    fun observeByKeys(keys: Set<String>): Flow<List<DownloadEntity>>

    @Query("SELECT * FROM download_entity WHERE `key` IN (:keys)")
    fun getByKeys(keys: Set<String>): List<DownloadEntity>

    @Query("SELECT * FROM download_entity WHERE `key` IN (:keys)")
    fun getByKeyList(keys: List<String>): List<DownloadEntity>

    /**
     * Matches rows by the Byte codes stored in the state column.
     */
    @Query("SELECT * FROM download_entity WHERE `state` IN (:states)")
    fun getByStates(states: Set<Byte>): List<DownloadEntity>

    /**
     * ABORT makes a second row with an existing key fail with a constraint error instead of
     * replacing it. The return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: DownloadEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entities: List<DownloadEntity>)

    /**
     * Rows are matched by their _id primary key. The count says how many rows changed, and 0 means
     * none matched.
     */
    @Update
    fun update(vararg entities: DownloadEntity): Int

    @Update
    fun update(entities: List<DownloadEntity>): Int

    @Delete
    fun delete(vararg entities: DownloadEntity): Int

    @Delete
    fun delete(entities: List<DownloadEntity>): Int
}
