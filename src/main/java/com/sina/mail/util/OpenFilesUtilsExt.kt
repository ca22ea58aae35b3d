/*
 * Opens a local file in the built-in document viewer, the external-app fallback, or the viewer
 * after waiting for its reader component to download. Unsupported extensions go straight to an
 * external app. Supported ones launch a coroutine that initialises the reader, restarts a finished
 * download, and collects the shared download state. DownloadProgressCollector turns each state
 * value into showing, updating or dismissing a progress dialog, then opens the file. The dialog
 * and collector both cancel the single shared job.
 */
package com.sina.mail.util

import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.common.util.file.viewer.external.support.FileOpenHelper
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.document.DocumentViewActivity
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import lib.reader.x5.tbs.util.X5InitUtil

/**
 * The one in-flight init-and-collect job; a new request replaces it, and terminal states or dialog
 * cancel/dismiss cancel it.
 */
private var x5DownloadJob: Job? = null

fun openFileWithX5DownloadProgress(activity: BaseActivity, absolutePath: String, mime: String) {
    // For example, "a/report.PDF" gives "PDF", and a path with no dot gives ""; only the second
    // check lowercases it.
    val ext = absolutePath.substringAfterLast('.', "")
    when {
        TbsReaderView.isSupportExt(activity, ext) -> {
            DocumentViewActivity.open(activity, absolutePath, mime)
        }

        ext.lowercase() in DocumentViewActivity.supportedExtensions -> {
            // Cancelling any earlier job stops two collectors from both opening a viewer for
            // different files.
            if (x5DownloadJob?.isActive == true) {
                x5DownloadJob?.cancel()
            }
            // The block only runs while the activity is resumed.
            x5DownloadJob = activity.lifecycleScope.launchWhenResumed {
                val application = activity.application
                X5InitUtil.context = application
                SMLogger.getInstance().d("X5InitUtil", "init")
                QbSdk.setTbsListener(X5InitUtil.tbsListener)
                QbSdk.initX5Environment(application, X5InitUtil.preInitCallback)
                val state = X5InitUtil.downloadState
                // 之前的初始化已结束时，重新开始下载阅读器
                if (state.compareAndSet(-2, -1)) {
                    // AtomicInteger.getAndUpdate needs API 24, so older devices do the same
                    // check-and-set in two calls.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // For example, a count of 0 becomes 2, while 3 stays 3.
                        X5InitUtil.retryCount.getAndUpdate { if (it <= 0) 2 else it }
                    } else if (X5InitUtil.retryCount.get() <= 0) {
                        X5InitUtil.retryCount.set(2)
                    }
                    SMLogger.getInstance().d("X5InitUtil", "forceStartDownload because init again")
                    X5InitUtil.forceStartDownload(application)
                }
                // Collection stops only when x5DownloadJob is cancelled.
                state.collect(
                    DownloadProgressCollector(
                        activity = activity,
                        absolutePath = absolutePath,
                        mime = mime
                    )
                )
            }
        }

        else -> {
            FileOpenHelper.openExternal(activity, absolutePath, mime)
        }
    }
}

private class DownloadProgressCollector(
    val activity: BaseActivity,
    val absolutePath: String,
    val mime: String,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            // 成功：关闭进度框后用内置阅读器打开
            -3 -> {
                // With no dialog shown, for example when success arrives first, the viewer opens
                // directly.
                val progress = activity.dialogHelper.findDialog(DOWNLOAD_X5) as? LottieProgressDialog
                if (progress != null) {
                    progress.dismissWithResult(true) {
                        DocumentViewActivity.open(activity, absolutePath, mime)
                    }
                } else {
                    DocumentViewActivity.open(activity, absolutePath, mime)
                }
                // Cancelling ends collection, so later emissions cannot open the file again.
                x5DownloadJob?.cancel()
            }

            // 失败：改用外部应用打开
            -2 -> {
                val progress = activity.dialogHelper.findDialog(DOWNLOAD_X5) as? LottieProgressDialog
                if (progress != null) {
                    progress.dismissWithResult(false) {
                        FileOpenHelper.openExternal(activity, absolutePath, mime)
                    }
                } else {
                    FileOpenHelper.openExternal(activity, absolutePath, mime)
                }
                x5DownloadJob?.cancel()
            }

            -1 -> {
                // Shows the progress dialog when the download starts.
                buildProgressDialog(activity, absolutePath, mime)
            }

            else -> {
                val progress = activity.dialogHelper.findDialog(DOWNLOAD_X5) as? LottieProgressDialog

                if (progress != null) {
                    // For example, 45 becomes 0.45, 130 is clamped to 1.0, and -7 gives 0.
                    progress.setProgress((value.coerceIn(0, 100) / 100f))
                } else {
                    // A progress value that arrives with no dialog creates one first.
                    buildProgressDialog(activity, absolutePath, mime)
                }
            }
        }
    }
}


/**
 * The tag used both to build the dialog and to find it again.
 */
private const val DOWNLOAD_X5 = "downloadX5"
private fun buildProgressDialog(
    activity: BaseActivity,
    absolutePath: String,
    mime: String,
) {
    val progress = LottieProgressDialog.Builder(DOWNLOAD_X5).apply {
        style = 1
        cancelable = true
        setMessage("加载阅读器")
        // A user cancel falls back to an external app and stops waiting for the download.
        onCancel = {
            FileOpenHelper.openExternal(activity, absolutePath, mime)
            x5DownloadJob?.cancel()
        }
        onDismiss = {
            x5DownloadJob?.cancel()
        }
    }

    activity.dialogHelper.get(LottieProgressDialog.Presenter::class.java)
        .show(activity, progress)
}
