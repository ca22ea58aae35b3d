/*
 * Sends either one local file or a set of mail attachments to a net disk account's folder picker.
 * uploadFile and uploadAttachments check their input, list the FMAccount accounts, and either pass
 * the lone account straight on or show a bottom-sheet account picker whose callback does the same.
 * The two save methods first let netDiskHelper show its member dialog and stop if it did.
 * Otherwise they pack the data into a SaveAttFixedBean and start NetDiskFileListActivity in folder
 * mode. onRoute runs only after that activity has been started, never on an early return.
 */
package com.sina.mail.controller.transfer.upload.helper

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttImageEditActivity
import com.sina.mail.controller.netdisk.NetDiskAttBean
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.SaveAttFixedBean
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.free.R
import com.sina.mail.util.FileTypeIcons
import java.io.File

class UploadAttachmentHelper {

    /**
     * Shared by both save methods; the result of showNetDiskMemberDialog decides whether a save
     * goes ahead.
     */
    val netDiskHelper = NetDiskMemberHelper()


    /**
     * A missing file stops here with a toast, and onRoute is not called.
     */
    fun uploadFile(
        activity: AttImageEditActivity,
        file: File,
        onRoute: (() -> Unit)?
    ) {
        if (!file.exists()) {
            activity.showToast("上传文件不存在")
            return
        }
        val currentAccounts = MailCore.accountRepo.getAccounts(false)
            .filterIsInstance<FMAccount>()

        // Exactly one account skips the picker; zero accounts and several accounts both go to the
        // picker, so an empty account list still opens it.
        if (currentAccounts.size == 1) {
            saveFileToNetDisk(file, currentAccounts[0], activity, onRoute)
        } else {
            activity.getDialogHelperManager().getHelper(SMBottomSheetDialogHelper::class.java)
                .showAccountPicker(activity, R.string.choose_net_disk_account, currentAccounts, null) { accountEntity: MailAccount ->
                    saveFileToNetDisk(file, accountEntity, activity, onRoute)
                }
        }
    }


    fun uploadAttachments(activity: SMBaseActivity, atts: List<AttachmentEntity>, onRoute: (() -> Unit)?) {
        if (atts.isEmpty()) {
            activity.showToast("上传附件数量为0，请选择需要上传的附件")
            return
        }
        var isCan = true
        // Every attachment must pass before anything is saved: a non-cloud one needs isShared, and
        // a cloud one needs VALID status or isShared. The first failure shows a toast naming its
        // previewUrl and ends the loop, so later attachments are not checked.
        for (att in atts) {
            if (att !is CloudAttachment) {
                if (!att.isShared) {
                    isCan = false
                    activity.showToast(att.previewUrl + ":文件未缓存到本地")
                    break
                }
            } else {
                if (att.sharedStatus == FMCloudAttSharedStatus.VALID || att.isShared) {
                    continue
                } else {
                    isCan = false
                    activity.showToast(att.previewUrl + ":文件状态已过期")
                    break
                }
            }
        }
        if (!isCan) return
        val currentAccounts = MailCore.accountRepo.getAccounts(false)
            .filterIsInstance<FMAccount>()

        if (currentAccounts.size == 1) {
            saveAttachmentsToNetDisk(atts, currentAccounts[0], activity, onRoute)
        } else {
            activity.getDialogHelperManager().getHelper(SMBottomSheetDialogHelper::class.java)
                .showAccountPicker(activity, R.string.choose_net_disk_account, currentAccounts, null) { accountEntity: MailAccount ->
                    saveAttachmentsToNetDisk(atts, accountEntity, activity, onRoute)
                }
        }
    }

    /**
     * Splits the attachments into two maps. Cloud ones still VALID go to netDiskAtts, keyed by
     * contentId. Everything else, including cloud ones let through only by isShared, is grouped by
     * localPath.
     */
    fun saveAttachmentsToNetDisk(
        atts: List<AttachmentEntity>,
        accountEntity: MailAccount,
        activity: SMBaseActivity,
        onRoute: (() -> Unit)?
    ) {

        // A true result means the dialog was shown instead, so the method returns before building
        // anything and onRoute is not called.
        if (netDiskHelper.showNetDiskMemberDialog(
                activity,
                account = accountEntity.email
            )
        ) return
        val netDiskAtts = mutableMapOf<String, NetDiskAttBean>()
        val saveLocalData = mutableMapOf<String, MutableList<String>>()
        atts.forEach {
            if (it is CloudAttachment && it.sharedStatus == FMCloudAttSharedStatus.VALID) {
                // Keyed by the cloud file's id; no body part stands behind it, hence id 0.
                val pickCode = it.pickCode.getOrNull() ?: ""
                // A repeated contentId overwrites the earlier entry, so the map holds one bean per
                // id; the second argument is true only when a pickCode was found.
                netDiskAtts[it.contentId] = NetDiskAttBean(
                        0L,
                        pickCode.isNotEmpty(),
                        pickCode,
                        it.name,
                        it.size,
                        FileTypeIcons.getIconForMimeType(it.mimeType),
                        it.mimeType
                    )
            } else {
                // Groups uuids by file: two attachments with the same localPath give one key whose
                // list holds both uuids, in input order.
                if (saveLocalData.keys.contains(it.localPath)) {
                    saveLocalData[it.localPath]?.add(it.uuid)
                } else {
                    saveLocalData[it.localPath] = mutableListOf(it.uuid)
                }
            }
        }
        val att = SaveAttFixedBean(
            mutableListOf(),
            netDiskAtts,
            saveLocalData
        )
        activity.startActivity(
            NetDiskFileListActivity.createIntent(
                accountEntity.email, activity,
                isFolderMode = true,
                fileListType = "folder", attFixedBean = att
            )
        )
        onRoute?.invoke()
    }

    /**
     * Unlike the attachment path, the local map is keyed by the account email and holds the file's
     * absolute path, so it always has exactly one entry.
     */
    fun saveFileToNetDisk(
        file: File,
        accountEntity: MailAccount,
        activity: SMBaseActivity,
        onRoute: (() -> Unit)?
    ) {

        if (netDiskHelper.showNetDiskMemberDialog(
                activity,
                account = accountEntity.email
            )
        ) return
        val netDiskAtts = mutableMapOf<String, NetDiskAttBean>()
        val saveLocalData = mutableMapOf<String, MutableList<String>>()
        if (saveLocalData.keys.contains(accountEntity.email)) {
            saveLocalData[accountEntity.email]?.add(file.absolutePath)
        } else {
            saveLocalData[accountEntity.email] = mutableListOf(file.absolutePath)
        }
        val att = SaveAttFixedBean(
            mutableListOf(),
            netDiskAtts,
            saveLocalData
        )

        // onlyUploadFile marks this as a plain file; netDiskAtts stays empty.
        activity.startActivity(
            NetDiskFileListActivity.createIntent(
                accountEntity.email, activity,
                isFolderMode = true,
                fileListType = "folder", attFixedBean = att, onlyUploadFile = true
            )
        )
        onRoute?.invoke()
    }
}
