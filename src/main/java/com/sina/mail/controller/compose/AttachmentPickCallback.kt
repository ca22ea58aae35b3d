/*
 * Handles the list of picked file paths. The progress dialog is hidden first. Each path then runs
 * doPickPath in its own coroutine, so a failing file only shows its own toast and does not stop
 * the other files.
 */
package com.sina.mail.controller.compose

import androidx.lifecycle.lifecycleScope
import com.sina.mail.common.log.SMLog
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal class AttachmentPickCallback(private val activity: MessageComposeActivity): (List<String>) -> Unit {

    override fun invoke(paths: List<String>) {
        activity.dismissProgressDialog()

        paths.forEach {
            activity.lifecycleScope.launchWhenCreated {
                try {
                    activity.doPickPath(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: IOException) {
                    // IO errors are logged as info and ask the user to pick again; any other error
                    // is logged through wtf.
                    SMLog.instance.infoWithTag("PickFile", "onPick -> error${e.message}")
                    activity.showToast("文件异常，请重新选择")
                } catch (t: Throwable) {
                    SMLog.instance.wtf("PickFile", t)
                    activity.showToast("附件添加失败")
                }
            }
        }
    }
}
