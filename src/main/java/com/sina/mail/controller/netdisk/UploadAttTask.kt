/*
 * Copies files into the netdisk folder the activity currently shows, on the IO dispatcher, and
 * then reports the outcome through the activity's loading dialog. attMap keys are logged as
 * emails. Its values are local file paths when onlyUploadFile is set; otherwise they are ids
 * looked up in MailCore.attachmentRepo. Each file is sent with VDiskUploader.startSync under
 * targetAccount to currentPath joined with its name, one file after another.
 */
package com.sina.mail.controller.netdisk

import com.sina.lib.common.util.HttpLogger
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.vdiskuploader.VDiskUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.netdisk.NetDiskAuth
import mime.MimeTypes
import java.io.File

class UploadAttTask(
    private val activity: NetDiskFileListActivity,
    private val attMap: Map<String, List<String>>,
    private val targetAccount: String
) {
    companion object {
        private const val TAG = "UploadAtt"
    }

    /**
     * runCatching covers the whole loop, so the first thrown lookup or upload error ends it and
     * files sent before it stay uploaded. On success the callback sets isRefreshing, so
     * onBackPressed finishes the screen from any folder depth.
     */
    suspend fun run() = runCatching {
        withContext(Dispatchers.IO) {
            uploadFiles()
        }
        // 上传完成提示
        activity.dismissLoading(
            success = true,
            message = activity.getString(R.string.added_to_task_queue),
            onResult = {
                activity.netDiskViewModel.isRefreshing = true
                activity.onBackPressed()
            }
        )
    }.onFailure {
        HttpLogger.getInstance().logError(TAG, "uploadAtt", it)
        LogUtils.logThrowable(TAG, it)
        // The failure path switches to Main for the dialog; the success branch has no such switch
        // and runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            activity.dismissLoading(success = false, message = "转存失败")
        }
    }

    private suspend fun uploadFiles() {
        // 遍历所有账户的附件
        for ((k, v) in attMap) {
            if (activity.onlyUploadFile) {  // 直接上传本地文件
                for (path in v) {
                    val f = File(path)
                    // A path whose file does not exist is skipped without any message.
                    if (f.exists()) {
                        HttpLogger.getInstance().logDebug(
                            "NetDiskSave",
                            "uploadAtt附件上传 : file name: ${f.name}, email: $k, toPath: ${activity.netDiskViewModel.currentPath}"
                        )
                        // 上传文件
                        VDiskUploader.startSync(
                            targetAccount, f, MimeTypes.getMimeType(f), NetDiskAuth().sha1OfFile(f),
                            activity.netDiskViewModel.currentPath + File.separator + f.name, false, false
                        )
                    }
                }
            } else {
                // Each key's ids are looked up in one call. The target file name comes from the
                // attachment's name, not from the local file.
                val attachments = MailCore.attachmentRepo.findMailsByIds(k, v)
                attachments.forEach { att ->
                    HttpLogger.getInstance().logDebug(
                        "NetDiskSave",
                        "uploadAtt附件上传 : bodyPart name: ${att.name}, email: ${att.localPath}, toPath: ${activity.netDiskViewModel.currentPath}"
                    )
                    val file = att.getFile(false)
                    VDiskUploader.startSync(
                        targetAccount,
                        file,
                        att.mimeType,
                        NetDiskAuth().sha1OfFile(file),
                        activity.netDiskViewModel.currentPath + File.separator + att.name,
                        false,
                        false
                    )
                }
            }
        }
    }
}
