/*
 * Room data-access interface for the net_disk_upload table, whose rows can be found by the `_id`
 * column or by a separate numeric `key` column. Lookups by id, key or state read once, while
 * observeAll returns a Flow that emits the whole table again after each change.
 */
package app.mail.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sina.mail.model.room.entity.NetDiskUploadEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NetDiskUploadDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert( entity: NetDiskUploadEntity) : Long

    @Update
    fun update( vararg entities: NetDiskUploadEntity) : Int

    @Delete
    fun delete( entities: MutableList<NetDiskUploadEntity>) : Int

    /**
     * Matches the `_id` column, unlike findByKey, which matches the `key` column.
     */
    @Query("select * from net_disk_upload where `_id` = :id LIMIT 1")
    fun findById( id: Long) : NetDiskUploadEntity?

    @Query("select * from net_disk_upload where `key` = :key LIMIT 1")
    fun findByKey( key: Long) : NetDiskUploadEntity?

    @Query("select * from net_disk_upload where `_id` in (:ids)")
    fun findByIds( ids: MutableList<Long>) : MutableList<NetDiskUploadEntity>

    /**
     * Each entry in keys becomes one bound value in the IN clause.
     */
    @Query("select * from net_disk_upload where `key` in (:keys)")
    fun findByKeyList( keys: MutableList<Long>) : MutableList<NetDiskUploadEntity>

    @Query("select * from net_disk_upload")
    fun getAll() : MutableList<NetDiskUploadEntity>

    @Query("select * from net_disk_upload")
    fun observeAll() : Flow<MutableList<NetDiskUploadEntity>>

    @Query("select * from net_disk_upload where `state` in (:states)")
    fun findByStates(states: Set<Byte>) : MutableList<NetDiskUploadEntity>

}
