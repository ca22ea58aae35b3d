/*
 * Finds stored messages whose FLAGS have bit 512 set, groups them by destination folder and asks
 * each folder's account proxy to move them there. The database query runs on the IO dispatcher,
 * while grouping, the move calls and missionCompleted run on the main thread. Completion is
 * reported as true when such messages were found and false when none were found or an exception
 * occurred.
 */
package com.sina.mail.controller.maillist

import app.account.ImapMailListProxy
import app.account.MailListProxy
import app.mail.net.LogicLogger
import app.mission.Mission
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDMessage
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.WhereCondition

class CheckLastUnMoveMailCommand : Mission(false, null) {

    override fun execute(): Boolean {
        // When the base Mission declines to run, nothing is launched and false is returned.
        if (!super.execute()) return false

        // Launched on GlobalScope, so the work is not bound to any lifecycle and continues after
        // execute returns.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // FLAGS bit 512 marks a message whose move has not been carried out yet
                val condition = WhereCondition.StringCondition("(FLAGS & 512) == 512")
                val mainHandler = MailListProxy.mainHandler
                val unMoveMailList = ImapMailListProxy.getInstance().messageDao.queryBuilder().where(condition).list()
                if (unMoveMailList != null && unMoveMailList.isNotEmpty()) {

                    SMLogger.getInstance().e("deleteUndo", "CheckLastUnMoveMailCommand: find unMove mail ${unMoveMailList.size}")

                    withContext(Dispatchers.Main) {
                        LogicLogger.getInstance().logTagged("deleteUndo", "requestLastUnMoveMails completeDelete :")
                        if (unMoveMailList.size != 0) {
                            // Keys are nullable Longs, so messages without a destFolderId share
                            // the null key. For example, destinations 5, 5 and 7 give {5: [a, b],
                            // 7: [c]} and two moveMessages calls.
                            val map = HashMap<Long?, MutableList<GDMessage>>()
                            for (item in unMoveMailList) {
                                var mails = map[item.destFolderId]
                                if (mails == null) {
                                    mails = ArrayList()
                                    map[item.destFolderId] = mails
                                }
                                mails.add(item)
                            }
                            val folderIDSet = HashSet(map.keys)
                            for (folderID in folderIDSet) {
                                val messages: List<GDMessage>? = map[folderID]
                                // loadDeep also fills in the folder's account, which decides which
                                // proxy performs the move.
                                val destFolder = MailApp.getInstance().daoSession.gdFolderDao.loadDeep(folderID)
                                val proxy = MailListProxy.getProxy(destFolder.account.getUseProcotolForSend(false))
                                if (messages != null) {
                                    proxy.moveMessages(messages, destFolder)
                                }
                            }
                        }
                        // Called once the move requests for every folder have been issued.
                        missionCompleted(true)
                    }
                }else{
                    withContext(Dispatchers.Main) {
                        missionCompleted(false)
                    }
                }
            } catch (e: Exception) {
                SMLogger.getInstance().e("deleteUndo", "CheckLastUnMoveMailCommand: error ${e.message}")
                withContext(Dispatchers.Main) {
                    missionCompleted(false)
                }
            }

        }
        // True only means the work was started, not that messages were moved.
        return true
    }

}
