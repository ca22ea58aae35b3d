/*
 * Queries and updates download_task rows, which are keyed by ref_id. Lists come back ordered by
 * sort and then create_time, both ascending, and the observe methods return flows that Room reruns
 * when the table changes. Most state writes carry a condition that skips rows already holding the
 * new value.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.DownloadTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadTaskDao: GenericDao<DownloadTaskEntity> {

    @Query("SELECT * FROM download_task WHERE ref_id=:refId")
    fun load(refId: String): DownloadTaskEntity?

    @Query("SELECT * FROM download_task WHERE state IN (:states) ORDER BY sort ASC, create_time ASC")
    fun findByStates(states: LinkedHashSet<Int>): ArrayList<DownloadTaskEntity>

    /**
     * Only the earliest task in that order with the given state is returned, or null if no task
     * has it.
     */
    @Query("SELECT * FROM download_task WHERE state=:state ORDER BY sort ASC, create_time ASC LIMIT 1")
    fun findFirstByState(state: Int): DownloadTaskEntity?

    @Query("SELECT * FROM download_task ORDER BY sort ASC, create_time ASC")
    fun observeAll(): Flow<List<DownloadTaskEntity>>

    /**
     * Sets [state] and [errorMsg] of the task with [refId], only when one of them differs from the stored value.
     */
    @Query("UPDATE download_task SET state=:state, error_msg=:errorMsg WHERE ref_id=:refId AND (state!=:state OR error_msg!=:errorMsg)")
    fun updateStateAndError(state: Int, errorMsg: String, refId: String)

    @Query("UPDATE download_task SET state=:state WHERE ref_id=:refId AND state!=:state")
    fun updateStateIfChanged(state: Int, refId: String)

    /**
     * Moves every task in state from to state to in one statement, whatever its ref_id.
     */
    @Query("UPDATE download_task SET state=:to WHERE state=:from")
    fun replaceState(from: Int, to: Int)

    @Query("SELECT * FROM download_task WHERE ref_id in (:refIds)")
    fun findByRefIds(refIds: Set<String>): ArrayList<DownloadTaskEntity>

    /**
     * Every row whose state is below 2 is set to 2; rows at 2 or above keep their state.
     */
    @Query("UPDATE download_task SET state=2 WHERE state<2")
    fun resetInterruptedStates()

    @Query("SELECT * FROM download_task WHERE account = :account")
    fun observeByAccount(account: String): Flow<List<DownloadTaskEntity>>

    /**
     * Null when no task has this ref_id.
     */
    @Query("SELECT remote_file_length FROM download_task WHERE ref_id=:refId LIMIT 1")
    fun getRemoteFileLength(refId: String): Long?

    @Query("UPDATE download_task SET remote_file_length=:fileLength WHERE ref_id=:refId AND remote_file_length!=:fileLength")
    fun updateRemoteFileLength(fileLength: Long, refId: String): Int

    @Query("SELECT * FROM download_task WHERE ref_id IN (:ids)")
    fun observeByRefIds(ids: Set<String>): Flow<List<DownloadTaskEntity>>
}
