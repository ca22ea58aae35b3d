/*
 * Brings locally stored body parts in line with a server response that lists files and their
 * statuses, matching them by contentId against the response ids. A first pass copies changed
 * pick-code flags and expire times. A second pass copies statuses after filterNetFileStatus maps
 * them. Each changed part is collected once, and the collected parts are written in one updateInTx
 * batch. The returned list holds only the parts that changed, and is empty when nothing did.
 */
package mail.netdisk.body

import android.text.TextUtils
import app.util.common.CommonUtils
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.gson.FMBodyAttResp

class BodyPartSyncer {

    fun syncBodyParts(currentBodyPartList: List<GDBodyPart>, bodyAttResp: FMBodyAttResp): List<GDBodyPart> {
        val serverFiles = bodyAttResp.files
        val serverFileStatuses = bodyAttResp.status
        val needUpdateBodyParts = mutableListOf<GDBodyPart>()

        currentBodyPartList.forEach { localBodyPart ->
            val remoteFile = serverFiles.firstOrNull {
                localBodyPart.contentId == it.id
            }
            remoteFile?.let {
                if (it.pickcode != localBodyPart.isNeedPickCode) {
                    localBodyPart.isNeedPickCode = it.pickcode
                    needUpdateBodyParts.add(localBodyPart)
                }

                // An empty server expiretime leaves the local value as it is; the identity check
                // keeps a part already added for its pick code from being listed twice.
                if (!TextUtils.isEmpty(it.expiretime)) {
                    val localExpireTimeStamp = CommonUtils.parseTime(it.expiretime)
                    if (localBodyPart.expireTime == null || localExpireTimeStamp != localBodyPart.expireTime) {
                        localBodyPart.expireTime = localExpireTimeStamp
                        if (needUpdateBodyParts.none { u -> u === localBodyPart }) {
                            needUpdateBodyParts.add(localBodyPart)
                        }
                    }
                }

            }
        }

        currentBodyPartList.forEach { localBodyPart ->
            val netFileStatus = serverFileStatuses.firstOrNull {
                it.id == localBodyPart.contentId
            }
            netFileStatus?.let { status ->
                if (localBodyPart.netFileStatus == null || localBodyPart.netFileStatus != status.status) {
                    GDBodyPart.filterNetFileStatus(status.status).let { n ->
                        if (n != -1) {
                            val alreadyNeedUpdate = needUpdateBodyParts.firstOrNull { u ->
                                u.pkey == localBodyPart.pkey
                            }

                            // A part already collected in the first pass is updated in place
                            // rather than added a second time.
                            alreadyNeedUpdate?.let {
                                it.netFileStatus = n
                            } ?: kotlin.run {
                                localBodyPart.netFileStatus = n
                                needUpdateBodyParts.add(localBodyPart)
                            }
                        }
                    }
                }
            }
        }

        if (needUpdateBodyParts.isNotEmpty()) {

            "needUpdateBodyParts 更新数据了: $needUpdateBodyParts"

            // The database is touched only when at least one part changed.
            MailApp.getInstance().daoSession.getGDBodyPartDao().updateInTx(needUpdateBodyParts)
        }

        return needUpdateBodyParts
    }

}
