/*
 * Deletes the body file or directory of every stored message on the IO dispatcher in GlobalScope;
 * the call returns at once and the work is tied to no lifecycle.
 */
package com.sina.mail.controller.setting

import com.sina.mail.MailApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MailBodyCleanHelper {

    fun cleanAllMailBody() {
        GlobalScope.launch(Dispatchers.IO) {
            val lite = MailApp.getInstance2().daoSession.gdMessageDao.loadAll()
            lite.forEach { mail ->
                File(mail.absoluteBodyFilePath).deleteRecursively()
            }
        }
    }

}
