/*
 * Builds full-text entries in the background for messages the DAO reports as unindexed, gated by a
 * flag file in the files directory. Each `migrate` call launches a coroutine that waits, checks
 * the flag and takes a shared mutex without waiting. It then reads each cached body, strips its
 * HTML and inserts an entry. The flag is deleted only when nothing remains unindexed.
 */
package com.sina.mail.fmcore.database.migrate

import android.app.Application
import org.jsoup.Jsoup
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.TMessageFts
import com.sina.mail.lib.texttokenizer.TextTokenizerException
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class MsgFtsMigrateHelper {

    //builds full-text index entries for messages that are not indexed yet, in the background
    fun migrate(application: Application) {

        // converts the html body to plain text; an empty body stays empty
        fun toText(body: String): String {
            return when {
                body.isEmpty() -> ""

                else -> Jsoup.parse(body).body().text()
            }
        }

        scope.launch {
            //delay 2 seconds before starting
            delay(2 * 1000)

            // Without the flag file there is nothing to do, so no lock is taken.
            if(!File(application.filesDir, MSG_FTS_MIGRATE_FLAG).exists()) return@launch

            // `tryLock` fails while another run holds the mutex, so overlapping calls return at
            // once instead of queuing.
            if(!mutex.tryLock()) return@launch

            try {
                // Checked again under the lock, since a run that held it may have deleted the flag
                // meanwhile.
                if(!File(application.filesDir, MSG_FTS_MIGRATE_FLAG).exists()) return@launch

                val ftsDao = FMCoreDb.instance.messageFtsDao

                val messages = ftsDao.getUnindexedMessages()

                // The flag is deleted only here, so a run stopped early leaves it in place and a
                // later call continues.
                if(messages.isEmpty()){
                    File(application.filesDir, MSG_FTS_MIGRATE_FLAG).also {
                        if(it.exists()) it.delete()
                    }
                    return@launch
                }

                val attDao = FMCoreDb.instance.attachmentDao

                for(msg in messages) {

                    val dir = MessageCacheHelper.getMessageDirById(
                        email = msg.account, folderUuid = msg.folderUuid, messageUuid = msg.uuid, createDirs = false
                    )

                    val bodyFile = File(dir, "body")

                    val atts = attDao.getByMessage(msg.uuid)

                    // Messages with no cached body file are skipped in this run.
                    if(bodyFile.exists())
                        try {
                            val bodyHtml = bodyFile.readText()

                            val bodyText = toText(bodyHtml)

                            val fts = TMessageFts.createFtsEntity(
                                rowId = msg.pkey!!,
                                bundle = msg.addressBundle,
                                subject = msg.subject,
                                msgBody = bodyText,
                                attachments = atts
                            )

                            ftsDao.insert(fts)

                            delay(100)

                        } catch (e: Throwable) {
                            // Any other failure is logged and the loop moves on to the next
                            // message.
                            SMLog.instance.errorWithThrowable("fts msg ${msg.subject} fail, pkey:${msg.pkey}", e)

                            if(e is TextTokenizerException){
                                // a tokenizer failure stops the whole migration
                                return@launch
                            }
                        }
                }

            }finally {
                // Runs on every exit after `tryLock` succeeded, including the early returns.
                mutex.unlock()
            }
        }
    }

    companion object {
        private const val MSG_FTS_MIGRATE_FLAG = "fm_msg_fts_need_mig"

        /**
         * Scope and mutex live in the companion, so all instances share them; `SupervisorJob`
         * keeps one failed run from cancelling the scope.
         */
        private val scope by lazy {
            CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("MigFts"))
        }

        private val mutex by lazy {
            Mutex()
        }
    }
}
