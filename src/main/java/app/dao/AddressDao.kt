/*
 * Counts how many times each email and name pair is in use, keeping one address row per pair. Both
 * public methods read the row and write it inside one transaction, and the row is removed when its
 * count would fall to zero.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.db.AddressEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AddressDao : GenericDao<AddressEntity> {

    @Transaction
    open fun incrementOrInsert(email: String, name: String) {
        val adr = findByEmailAndName(email, name)

        if (adr != null) {
            updateRefCount(adr.primaryKey!!, adr.refCount + 1L)
        } else {
            insert(AddressEntity(primaryKey = null, email = email, name = name, refCount = 1L))
        }
    }

    @Transaction
    open fun decrementOrDelete(email: String, name: String) {
        // No matching row means nothing happens; a count of 2 becomes 1, while a count of 1
        // deletes the row.
        findByEmailAndName(email, name)?.also { adr ->
            if (adr.refCount > 1L) {
                updateRefCount(adr.primaryKey!!, adr.refCount - 1L)
            } else {
                delete(adr.primaryKey!!)
            }
        }
    }

    @Query("SELECT * FROM address WHERE email = :email AND name = :name")
    abstract fun findByEmailAndName(email: String, name: String): AddressEntity?

    @Query("UPDATE address SET ref_count = :refCount WHERE _id = :pkey")
    abstract fun updateRefCount(pkey: Long, refCount: Long)

    @Query("SELECT * FROM address")
    abstract fun observeAll(): Flow<List<AddressEntity>>

    @Query("DELETE FROM address WHERE _id = :pkey")
    abstract fun delete(pkey: Long): Int
}
