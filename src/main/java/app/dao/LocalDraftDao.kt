/*
 * Saves local drafts together with their attachments, passing attachment rows to the attachment
 * DAO reached through SMCommonCoreDb.instance. insert and update write the draft row and then its
 * attachments inside one @Transaction method, and update works out which attachments to delete,
 * add or change by comparing uuids. Other members query, observe or delete drafts by uuid,
 * account, state or for_what.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.LocalDraft
import app.db.LocalDraftAtt
import app.db.LocalDraftWithAtt
import app.db.StateForWhat
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.DiffCallback
import com.sina.mail.core.utils.diffLists
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LocalDraftDao {

    /**
     * One stateless callback, reused for every update diff.
     */
    val comparator = DraftDiffCallback()

    @Transaction
    open fun insert(entity: LocalDraftWithAtt): Long {
        // Returns the key of the draft row; the attachment ids from the second insert are not
        // returned.
        val pkey = insertRow(entity.draft)

        SMCommonCoreDb.instance.attachmentDao.insert(entity.attachments)

        return pkey
    }

    /**
     * Removes only the draft row; this method itself issues no delete for the attachments.
     */
    open fun delete(entity: LocalDraftWithAtt): Int {
        return deleteRow(entity.draft)
    }

    @Transaction
    open fun update(entity: LocalDraftWithAtt): Int {
        val d = entity.draft
        val r = updateRow(entity.draft)

        val aDao = SMCommonCoreDb.instance.attachmentDao

        // Stored attachments are matched to the new list by uuid. Example: stored A and B, new B2
        // and C with B2 sharing B's uuid: A is deleted, C inserted, and B2 written over B if it
        // differs from B.
        val curAtt = aDao.getByDraftUuid(d.uuid)
        val r2 = diffLists(curAtt, entity.attachments, comparator)

        if (!r2.removed.isNullOrEmpty()) {
            aDao.delete(r2.removed)
        }

        if (!r2.added.isNullOrEmpty()) {
            aDao.insert(r2.added)
        }

        if (!r2.changed.isNullOrEmpty()) {
            // Each changed pair is written using its second element.
            aDao.update(r2.changed.map { it.second })
        }

        // Only the draft row count from updateRow is returned; attachment writes do not change it.
        return r
    }

    @Query("SELECT * FROM local_draft WHERE for_what = :forWhat")
    abstract fun observeDraftsForWhat(forWhat: Int): Flow<List<LocalDraft>>

    @Transaction
    @Query("SELECT * FROM local_draft WHERE for_what = :forWhat")
    abstract fun observeDraftBundlesForWhat(forWhat: Int): Flow<List<LocalDraftWithAtt>>

    /**
     * Delete a [LocalDraft] by [LocalDraft.uuid].
     */
    @Query("DELETE FROM local_draft WHERE uuid = :uuid")
    abstract fun deleteByUuid(uuid: String): Int

    @Delete
    abstract fun deleteRow(entity: LocalDraft): Int

    @Update
    abstract fun updateRow(entity: LocalDraft): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insertRow(entity: LocalDraft): Long

    @Transaction
    @Query("SELECT * FROM local_draft WHERE uuid = :uuid LIMIT 1")
    abstract fun findByUuid(uuid: String): LocalDraftWithAtt?

    @Query("DELETE FROM local_draft WHERE account = :accountEmail")
    abstract fun deleteByAccount(accountEmail: String)

    @Query("SELECT uuid FROM local_draft WHERE account = :accountEmail")
    abstract fun getUuidsByAccount(accountEmail: String): ArrayList<String>

    @Query("DELETE FROM local_draft WHERE uuid IN (:uuids)")
    abstract fun deleteByUuids(uuids: List<String>): Int

    /**
     * Returns the uuids of drafts whose state is any of the given values.
     */
    @Query("SELECT uuid FROM local_draft WHERE state IN (:state)")
    abstract fun getUuidsByStates(vararg state: Int): ArrayList<String>

    @Transaction
    @Query("SELECT * FROM local_draft WHERE remote_draft_uuid = :remoteUuid LIMIT 1")
    abstract fun findByRemoteUuid(remoteUuid: String): LocalDraftWithAtt?

    @Query("SELECT uuid, state, for_what FROM local_draft")
    abstract fun observeDraftSummaries(): Flow<List<StateForWhat>>

    @Query("UPDATE local_draft SET state = :state WHERE uuid = :uuid")
    abstract fun updateState(state: Int, uuid: String)

    @Query("UPDATE local_draft SET stateText = :stateText WHERE uuid = :uuid")
    abstract fun updateStateText(stateText: String, uuid: String)

    /** Matches attachments by uuid; any difference between two matched attachments counts as a change. */
    class DraftDiffCallback : DiffCallback<LocalDraftAtt, LocalDraftAtt> {
        override fun isModified(left: LocalDraftAtt, right: LocalDraftAtt): Boolean = (left != right)
        override fun getLeftKey(left: LocalDraftAtt): String = left.uuid
        override fun getRightKey(right: LocalDraftAtt): String = right.uuid
    }
}
