/*
 * Turns BodyAttBean entries parsed from a message body into stored GDBodyPart rows, at most once
 * per message. The message's MessageParsedBodyAtt flag guards the work and is set only after rows
 * are inserted, so a call with no beans leaves the message open to a later attempt. Any exception
 * is logged and reported as false.
 */
package mail.netdisk.body

import android.text.TextUtils
import app.util.common.CommonUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.netdisk.bean.BodyAttBean
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.gson.NetFileStatus

class NetFileBodyPartHelper {

    fun createBodyParts(message: GDMessage, newData: List<BodyAttBean>, netFileStatuses: List<NetFileStatus>?): Boolean {
        return kotlin.runCatching {
            // The early return leaves createBodyParts itself, since runCatching is inline.
            if (message.hasFlag(GDMessage.MessageParsedBodyAtt)) {
                return false
            }

            val bodyParts = newData.map {
                // Bean roles map to stored roles: 1 becomes 2L, 2 becomes 4L, and any other value
                // becomes 1L.
                val role = when (it.role) {
                    1 -> {
                        2L
                    }

                    2 -> {
                        4L
                    }

                    else -> {
                        1L
                    }
                }

                val expireTime = if (TextUtils.isEmpty(it.expiretime)) {
                    null
                } else {
                    CommonUtils.parseTime(it.expiretime)
                }

                val id = it.id

                // The status defaults to 1 and is replaced only when the status list has an entry
                // with the same id whose mapped value is not -1.
                var netFileStatusI = 1

                run {
                    netFileStatuses?.find {
                        it.id == id
                    }?.let { netFileStatus ->
                        val filterStatus = GDBodyPart.filterNetFileStatus(netFileStatus.status)
                        if (filterStatus != -1) {
                            netFileStatusI = filterStatus
                        }
                    }
                }

                // The file name is passed twice, and the message's key, path and date tie the row
                // to its message.
                GDBodyPart.generateNetFileBodyPart(message.pkey, message.relativePath, it.name, it.name, it.size, it.type, it.id, message.date, it.pickcode, role, expireTime, it.url, netFileStatusI)

            }.toMutableList()

            if (bodyParts.isNotEmpty()) {
                MailApp.getInstance().daoSession.getGDBodyPartDao().insertInTx(bodyParts)
                // The attachment flag is added with false and MessageParsedBodyAtt with true.
                // MessageParsedBodyAtt then makes every later call return false at once.
                message.addFlag(GDMessage.MessageAttFlag, false)
                message.addFlag(GDMessage.MessageParsedBodyAtt, true)

                SMLogger.getInstance().logDebug(TAG, "bodyParts att 解析完成，同时创建成功 ${message.subject}")

                true
            } else {
                false
            }
        }.getOrElse {
            SMLogger.getInstance().logThrowable("NetFileBodyPartHelper", it)

            false
        }

    }

    companion object {
        private const val TAG = "NetFileBodyPartHelper_create"
    }

}
