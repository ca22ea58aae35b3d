/*
 * Data-binding adapter that turns a download task's state and byte count into a look on a
 * DownloadLottieAnimationView. A null task or an unlisted state goes through setDownloadState with
 * null. Waiting or early running shows idle, later running shows a fraction, and a failed or
 * paused task shows the error look.
 */
package binding

import androidx.databinding.BindingAdapter
import com.sina.lib.common.widget.DownloadLottieAnimationView
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import kotlin.jvm.JvmStatic

object DownloadBindingAdapter {

    @JvmStatic
    @BindingAdapter("bindDownloadState", "fileLength")
    fun setDownloadState(view: DownloadLottieAnimationView, taskWP: DownloadTaskWithProgress?, fileLength: Long) {

        if (taskWP == null) {
            DownloadLottieAnimationView.setDownloadState(view, null)
            return
        }
        val state: TaskState = taskWP.task.state

        when (state) {
            TaskState.WAITING -> {
                // A waiting task is reset to idle only while the animation is before frame 20.
                // Later frames are left as they are.
                if (view.frame < 20) {
                    view.showIdle()
                }
            }
            TaskState.RUNNING -> {
                // Float division of bytes by fileLength. For example, 300 of 1000 gives 0.3, which
                // is shown as progress, while 50 of 1000 gives 0.05 and stays idle.
                val progress: Float = taskWP.progress.toFloat() / fileLength
                if (progress < 0.1f) {
                    view.showIdle()
                } else {
                    view.setDownloadProgress(progress)
                }
            }
            TaskState.FAILED -> {
                view.showError()
            }
            TaskState.PAUSED -> {
                view.showError()
            }

            else -> {
                DownloadLottieAnimationView.setDownloadState(view, null)
            }
        }
    }

}
