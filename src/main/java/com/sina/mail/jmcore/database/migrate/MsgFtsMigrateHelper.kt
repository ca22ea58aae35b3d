package com.sina.mail.jmcore.database.migrate

import android.app.Application
import org.jsoup.Jsoup
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.TMessageFts
import com.sina.mail.lib.texttokenizer.TextTokenizerException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.io.File

class MsgFtsMigrateHelper {

    companion object {
        // Shared scope with SupervisorJob and a CoroutineName for all migration runs.
        private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("MigFts")) }

        // Shared mutex so only one migration run is active at a time.
        private val mutex by lazy { Mutex() }
    }

    /**
     * Returns at once. Work runs only while the flag file exists, and the file is deleted only by
     * a run that finds nothing to index.
     */
    fun startMigration(application: Application) {
        scope.launch {
            // Delay once at entry.
            delay(2500)
            if (!File(application.filesDir, "jm_msg_fts_need_mig").exists()) return@launch

            // tryLock(): if another migration run is in progress, skip silently instead of blocking.
            if (!mutex.tryLock()) return@launch

            try {
                // Re-check flag inside the mutex — a previous holder may have already completed the work.
                if (!File(application.filesDir, "jm_msg_fts_need_mig").exists()) return@launch

                val db = JMCoreDb.getInstance()
                val contactDao = db.getMessageFtsDao()

                val list = contactDao.getUnindexed()

                // A run that indexes anything exits with the flag kept, so a later call must
                // confirm the list is empty before the flag is removed.
                if (list.isNotEmpty()) {
                    val attachmentsDao = JMCoreDb.getInstance().getAttachmentDao()
                    list.forEach { message ->
                        val dir =
                            MessageCacheHelper.getMessageDirById(
                                message.account,
                                message.folderUuid,
                                message.uuid,
                                false
                            )
                        val f = File(dir, "body")
                        val html = attachmentsDao.getByMessage(message.uuid)

                        if (f.exists()) {
                            try {
                                val body = f.readText().let {
                                    // An empty body stays "" and does not go through Jsoup.
                                    if (it.isEmpty()) "" else Jsoup.parse(it).body().text()
                                }
                                // pkey!! throws for a row without a key; the catch below logs it
                                // and moves on.
                                contactDao.insert(
                                    TMessageFts.create(
                                        message.pkey!!, message.addressBundle, message.subject, body, html
                                    )
                                )
                                // Paces inserts: 50 messages add at least 5 s to a run.
                                delay(100)
                            } catch (e: Throwable) {
                                SMLog.instance.errorWithThrowable(
                                    "fts msg ${message.subject} fail, pkey:${message.pkey}",
                                    e
                                )
                                // A tokenizer failure ends the whole run with the flag kept; any
                                // other error skips only this message.
                                if (e is TextTokenizerException) return@launch
                            }
                        }
                    }
                    // The flag file stays until a run finds nothing left to index.
                    return@launch
                }

                File(application.filesDir, "jm_msg_fts_need_mig").let {
                    if (it.exists()) it.delete()
                }
            } finally {
                // Runs on every exit, including the early returns, so later runs can take the
                // lock.
                mutex.unlock()
            }
        }
    }
}
