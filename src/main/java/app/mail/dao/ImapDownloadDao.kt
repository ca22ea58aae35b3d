/*
 * Room data-access interface for the imap_download_entity table, where rows are identified by a
 * string key column. Single and bulk inserts abort on conflict, while updates and deletes return
 * how many rows they touched. The Flow-returning queries re-emit whenever Room sees the table
 * change, while the other queries read once on the calling thread.
 */
package app.mail.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.model.room.entity.ImapDownloadEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ImapDownloadDao {

    /**
     * Returns the new row id; with ABORT a constraint conflict throws instead of replacing the
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert( entity: ImapDownloadEntity) : Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert( entities: MutableList<ImapDownloadEntity>)

    @Update
    fun update( vararg entities: ImapDownloadEntity) : Int

    @Update
    fun update( entities: MutableList<ImapDownloadEntity>) : Int

    @Delete
    fun delete( vararg entities: ImapDownloadEntity) : Int

    @Delete
    fun delete( entities: MutableList<ImapDownloadEntity>) : Int

    /**
     * LIMIT 1 makes this yield at most one row, or null when no row has the key.
     */
    @Query("select * from imap_download_entity where `key` = :key LIMIT 1")
    fun findByKey( key: String) : ImapDownloadEntity?

    @Query("select * from imap_download_entity where `key` in (:keys)")
    fun findByKeyList( keys: MutableList<String>) : MutableList<ImapDownloadEntity>

    @Query("select * from imap_download_entity where `key` in (:keys)")
    fun findByKeySet( keys: Set<String>) : MutableList<ImapDownloadEntity>

    @Query("select * from imap_download_entity where `key` in (:keys)")
    fun observeByKeySet( keys: Set<String>) : Flow<MutableList<ImapDownloadEntity>>

    @Query("select * from imap_download_entity")
    fun getAll() : MutableList<ImapDownloadEntity>

    @Query("select * from imap_download_entity")
    fun observeAll() : Flow<MutableList<ImapDownloadEntity>>

    @Query("select * from imap_download_entity where `state` in (:states)")
    fun findByStates(states: Set<Byte>) : MutableList<ImapDownloadEntity>

}
