/*
 * On each click, pauses the Downloader task keyed "task" plus taskId; for example, taskId 7 gives
 * "task7".
 */
package app.ui

import android.view.View
import com.sina.mail.downloader.Downloader

class DownloadPauseClickListener(val taskId: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        val key = "task${taskId}"
        Downloader.pause(key)
    }
}
