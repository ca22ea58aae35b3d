/*
 * Looks up folders per account by uuid, imap_path, fid or standard_type. It also lists and
 * observes folders in sort order and deletes all folders of an account. The single-row lookups
 * return null when nothing matches.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.GenericDao
import com.sina.mail.fmcore.database.entity.FolderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FolderDao: GenericDao<FolderEntity> {
    /**
     * Per-account lists sort by sort descending, while observeAll sorts ascending.
     */
    @Query("SELECT * FROM folder WHERE account = :email ORDER BY sort DESC")
    fun getByAccount(email: String): ArrayList<FolderEntity>

    @Query("SELECT * FROM folder WHERE account = :email ORDER BY sort DESC")
    fun observeByAccount(email: String): Flow<List<FolderEntity>>

    @Query("SELECT * FROM folder ORDER BY sort ASC")
    fun observeAll(): Flow<List<FolderEntity>>

    @Query("SELECT * FROM folder WHERE uuid = :folderUuid LIMIT 1")
    fun load(folderUuid: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email AND imap_path = :imapPath LIMIT 1")
    fun getByAccountAndImapPath(email: String, imapPath: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email AND fid = :fid LIMIT 1")
    fun getByAccountAndFid(fid: Int, email: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email AND standard_type = :type LIMIT 1")
    fun getByStandardType(email: String, type: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email AND standard_type = \"all\"")
    fun getAllStandardFolder(email: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE standard_type = \"inbox\"")
    fun getInboxFolders(): ArrayList<FolderEntity>

    @Query("DELETE FROM folder WHERE account = :email")
    fun deleteByAccount(email: String): Int

}
