/*
 * Stores the attachments of local drafts, each found by its own uuid or by the uuid of its draft.
 * Besides whole-row insert, update and delete, single columns for copy state, copy progress and
 * file length can be written, and updateFields groups those writes into one transaction.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.LocalDraftAtt
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LocalDraftAttDao {

    /**
     * A null argument leaves its column untouched, so updateFields(uuid, null, 40L, null) only
     * writes copy_progress; all given writes commit together.
     */
    @Transaction
    open fun updateFields(uuid: String, copyState: Int?, copyProgress: Long?, fileLength: Long?) {
        if (copyState != null) {
            updateCopyState(copyState, uuid)
        }
        if (copyProgress != null) {
            updateCopyProgress(copyProgress, uuid)
        }
        if (fileLength != null) {
            updateFileLength(fileLength, uuid)
        }
    }

    @Query("SELECT * FROM local_draft_att WHERE uuid = :draftAttUuid")
    abstract fun findByUuid(draftAttUuid: String): LocalDraftAtt?

    @Query("SELECT * FROM local_draft_att WHERE local_draft_uuid = :draftUuid")
    abstract fun observeByDraftUuid(draftUuid: String): Flow<List<LocalDraftAtt>>

    @Query("SELECT * FROM local_draft_att WHERE local_draft_uuid=:draftUuid")
    abstract fun getByDraftUuid(draftUuid: String): ArrayList<LocalDraftAtt>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insert(attachments: List<LocalDraftAtt>): List<Long>

    @Delete
    abstract fun delete(attachments: List<LocalDraftAtt>): Int

    @Update
    abstract fun update(vararg attachments: LocalDraftAtt): Int

    @Update
    abstract fun update(attachments: List<LocalDraftAtt>): Int

    /**
     * The copy_state != :state condition skips rows that already have this state.
     */
    @Query("UPDATE local_draft_att set copy_state = :state WHERE uuid = :uuid AND copy_state != :state")
    abstract fun updateCopyState(state: Int, uuid: String)

    /**
     * Unlike the other two single-column updates, this writes file_length even when the value is
     * unchanged.
     */
    @Query("UPDATE local_draft_att set file_length = :fileLength WHERE uuid = :uuid")
    abstract fun updateFileLength(fileLength: Long, uuid: String)

    @Query("UPDATE local_draft_att set copy_progress = :progress WHERE uuid = :uuid AND copy_progress != :progress")
    abstract fun updateCopyProgress(progress: Long, uuid: String)

    /**
     * Returns how many rows were deleted; uuids with no row add nothing to the count.
     */
    @Query("DELETE FROM local_draft_att WHERE uuid IN (:uuids)")
    abstract fun deleteByUuids(vararg uuids: String): Int

    @Query("SELECT filename FROM local_draft_att WHERE local_draft_uuid = :draftUuid")
    abstract fun getFilenamesByDraftUuid(draftUuid: String): ArrayList<String>
}
