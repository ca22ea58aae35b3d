/*
 * Room data-access interface for the download_entity table. Deletes and updates match rows by
 * primary key, and lookups go through the unique key column. Both insert methods use ABORT, so a
 * row whose _id or key already exists makes the insert throw rather than overwrite.
 */
package download

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DownloadDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: DownloadEntity):Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entities: MutableList<DownloadEntity>)

    @Delete
    fun delete(vararg download: DownloadEntity):Int

    @Delete
    fun delete(entities: MutableList<DownloadEntity>):Int

    @Update
    fun update(vararg download: DownloadEntity):Int

    @Update
    fun update(entities: MutableList<DownloadEntity>):Int

    /**
     * An empty keys list returns an empty list. The key column is back-quoted so SQL reads it as
     * an identifier.
     */
    @Query("SELECT * FROM download_entity WHERE `key` IN (:keys)")
    fun getByKeys(keys: MutableList<String>): ArrayList<DownloadEntity>

    @Query("SELECT * FROM download_entity WHERE `key` IN (:keys)")
    fun getByKeySet(keys: Set<String>): ArrayList<DownloadEntity>

    /**
     * The unique index on key means at most one row can match, and null is returned when none
     * does.
     */
    @Query("SELECT * FROM download_entity WHERE `key` = :key LIMIT 1")
    fun getByKey(key: String): DownloadEntity?
}
