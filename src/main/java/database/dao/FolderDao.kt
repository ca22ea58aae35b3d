/*
 * Room access to folder rows, each tied to an account. It observes all folders, loads one by uuid,
 * lists inbox folders across accounts, and finds an account's folder by standard type or IMAP
 * path. Folder lists are ordered by sort descending.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.GenericDao
import com.sina.mail.jmcore.database.entity.FolderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FolderDao : GenericDao<FolderEntity> {
    @Query("SELECT * FROM folder ORDER BY sort DESC")
    fun observeAll(): Flow<List<FolderEntity>>

    @Query("SELECT * FROM folder WHERE uuid = :folderUuid LIMIT 1")
    fun load(folderUuid: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE standard_type = \"inbox\"")
    fun getInbox(): ArrayList<FolderEntity>

    /**
     * LIMIT 1 without ORDER BY: if several folders share a type, which one is returned is not
     * fixed; null when none match.
     */
    @Query("SELECT * FROM folder WHERE account = :email AND standard_type = :type LIMIT 1")
    fun findByAccountAndStandardType(email: String, type: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email AND imap_path = :imapPath LIMIT 1")
    fun findByAccountAndImapPath(email: String, imapPath: String): FolderEntity?

    @Query("SELECT * FROM folder WHERE account = :email ORDER BY sort DESC")
    fun getByAccount(email: String): ArrayList<FolderEntity>
}
