/*
 * Database migration step that reads every non-empty RelativePath from the BodyPart table. Each
 * listed file found under the storage path returned for false is then copied to the same relative
 * path under the path returned for true. Reading and copying are two separate phases, and each
 * phase logs its failures instead of throwing, so the migration itself never fails because of
 * them.
 */
package app.mail.migration

import android.database.Cursor
import app.util.MediaFileUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dao.gen.GDBodyPartDao
import com.umeng.umcrash.UMCrash
import java.io.File
import org.greenrobot.greendao.database.Database

class Migration6To7 {
    fun migrate(database: Database) {
        var cursor: Cursor? = null
        // The set drops repeated paths, so a file shared by several body parts is copied once, in
        // first-seen order.
        val relativePathSet: MutableSet<String> = LinkedHashSet()
        try {
            cursor =
                database.rawQuery(
                    "SELECT ${GDBodyPartDao.Properties.RelativePath.columnName} FROM BodyPart",
                    null
                )
            cursor.moveToFirst()
            while (true) {
                var relPath: String? = null
                val index1 = cursor.getColumnIndex(GDBodyPartDao.Properties.RelativePath.columnName)
                if (!cursor.isNull(index1)) {
                    relPath = cursor.getString(index1)
                }
                relPath?.let {
                    if (it.isNotEmpty()) {
                        relativePathSet.add(it)
                    }
                }
                // Leaves the loop after the last row has been read.
                if (!cursor.moveToNext()) {
                    break
                }
            }

        } catch (e: Exception) {
            SMLogger.getInstance().logThrowable("Migration6To7", e)
            try {
                // The crash report is wrapped separately so that a failure to report cannot escape
                // the migration.
                UMCrash.generateCustomLog(e, "")
            } catch (ignored: Throwable) {
            }
        } finally {
            cursor?.close()
        }

        SMLogger.getInstance().logDebug(
            "Migration6To7",
            "start move file ${relativePathSet.joinToString(prefix = "{", postfix = "}")}"
        )
        // Each file has its own try, so one failed copy does not stop the rest.
        relativePathSet.forEach { relPath ->
            try {
                val file =
                    File("${MailApp.getInstance2().getStoragePath(false)}${File.separator}$relPath")
                // Paths whose source file no longer exists are skipped without logging.
                if (file.exists()) {
                    MediaFileUtils.copyFileTo(
                        file,
                        File("${MailApp.getInstance2().getStoragePath(true)}${File.separator}$relPath"),
                        true
                    )
                    SMLogger.getInstance().logDebug("Migration6To7", "moved $relPath")
                }
            } catch (e: Exception) {
                SMLogger.getInstance().logThrowable("Migration6To7", e)
                try {
                    UMCrash.generateCustomLog(e, "")
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
