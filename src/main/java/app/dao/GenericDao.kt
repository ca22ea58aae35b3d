/*
 * Shared insert, delete and update methods that Room generates for whichever entity a DAO gives as
 * T; inserts abort on conflict and return row ids, the others return affected row counts.
 */
package app.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Deprecated("回头删除，各自按需定义，否则会多出好的无用方法的定义")
interface GenericDao<T> {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entities: List<T>): List<Long>

    @Delete
    fun delete(vararg entities: T): Int

    @Delete
    fun delete(entities: List<T>): Int

    @Update
    fun update(vararg entities: T): Int

    @Update
    fun update(entities: List<T>): Int
}
