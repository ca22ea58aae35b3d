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

        // A null task shows the finished state.
        if (taskWP == null) {
            view.showComplete()
            return
        }
        val state: TaskState = taskWP.task.state

        when (state) {
            TaskState.WAITING -> {
                // A waiting task restarts the animation only while it is still within its first 20
                // frames.
                if (view.frame < 20) {
                    view.resumePlay()
                }
            }
            TaskState.RUNNING -> {
                // For example, 512 of 4096 bytes gives 0.125 and sets the bar. Below 0.1 the
                // looping animation plays instead.
                val progress: Float = taskWP.progress.toFloat() / fileLength
                if (progress < 0.1f) {
                    view.resumePlay()
                } else {
                    view.setDownloadProgress(progress)
                }
            }
            TaskState.FAILED -> {
                view.setFailed(true)
            }
            TaskState.PAUSED -> {
                view.setPause(true)
            }

            else -> {
                view.showComplete()
            }
        }
    }

}
