/*
 * Room data access for upload_entity rows: blocking reads, inserts, updates, deletes and lookups
 * by primary key or state, plus a Flow that emits the whole table again each time it changes.
 */
package app.upload.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UploadDao {

    @Query("SELECT * FROM upload_entity")
    fun getAll(): List<UploadEntity>

    /**
     * ABORT makes inserting an existing _id throw instead of replacing the row; the returned Long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: UploadEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entities: List<UploadEntity>)

    /**
     * Update and delete match rows by primary key and return how many rows were affected.
     */
    @Update
    fun update(entities: List<UploadEntity>): Int

    @Update
    fun update(vararg entities: UploadEntity): Int

    @Delete
    fun delete(entities: List<UploadEntity>): Int

    @Delete
    fun delete(vararg entities: UploadEntity): Int

    @Query("SELECT * FROM upload_entity")
    fun observeAll(): Flow<List<UploadEntity>>


    ///////////////////////////////////////////////////////////////////////////
    // EXTEND
    ///////////////////////////////////////////////////////////////////////////

    @Query("SELECT * FROM upload_entity WHERE _id = :pkey LIMIT 1")
    fun findByPkey(pkey: Long): UploadEntity?

    @Query("SELECT * FROM upload_entity WHERE _id IN (:pkeys)")
    fun findByPkeys(pkeys: Set<Long>): List<UploadEntity>

    /**
     * This runs the same query as findByPkeys but takes a List of keys instead of a Set.
     */
    @Query("SELECT * FROM upload_entity WHERE _id IN (:pkeys)")
    fun findListByPkeys(pkeys: List<Long>): List<UploadEntity>

    @Query("SELECT * FROM upload_entity WHERE `state` IN (:states)")
    fun findByStates(states: Set<Byte>): List<UploadEntity>

}
