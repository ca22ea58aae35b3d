/*
 * Saves a local file to a location the user picks in the system create-document screen, in two
 * steps. saveFileToStorage opens the picker, stores the file under an id and returns that id. The
 * host then passes the id and the activity result to onActivityResult, which looks up the file,
 * copies its bytes to the returned URI and reports the outcome through callback. The activity is
 * held weakly, and if it is gone when the result arrives, the method returns without calling back.
 */
package app.filepicker.pager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import app.util.common.CommonUtils
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class FileSaver(activity: AppCompatActivity, val requestCode: Int = 21) {

    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {})
    }

    val activityRef = WeakReference<AppCompatActivity>(activity)

    private val activity
        get() = activityRef.get()

    /**
     * Holds files that are waiting for a picker result, keyed by the id that saveFileToStorage
     * returned. An entry is removed only when a matching RESULT_OK result arrives.
     */
    val pendingFiles = mutableMapOf<Long, File>()

    @Throws(IOException::class)
    fun writeToUri(context: Context, file: File, uri: Uri) {
        context.contentResolver.openOutputStream(uri, "w")?.use { ops ->
            ops.sink().buffer().apply {
                file.source().use { writeAll(it) }
                // Flushing pushes the buffered bytes into the stream before use closes it, because
                // the buffered sink itself is never closed.
                flush()
            }
        } ?: throw IOException("no output stream")
    }

    var callback: ((Throwable?) -> Unit)? = null

    fun onActivityResult(pendingId: Long, reqCode: Int, resultCode: Int, data: Intent?) {
        if (reqCode == requestCode && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri == null) {
                callback?.invoke(IllegalArgumentException("no uri"))
                return
            }

            val activity = activity
            if (activity == null)
                return

            val cur = pendingFiles.remove(pendingId)
            if (cur == null) {
                return
            }

            try {
                writeToUri(activity, cur, uri)
                callback?.invoke(null)
            } catch (e: Exception) {
                callback?.invoke(e)
            }
        }
    }

    @Throws(ActivityNotFoundException::class)
    fun saveFileToStorage(src: File, type: String?): Long {
        // If two calls fall within the same millisecond, they get the same id, and the later file
        // replaces the earlier one in pendingFiles.
        val id = System.currentTimeMillis()
        val fileType = when {
            type.isNullOrEmpty() -> CommonUtils.getFileMimeType(src)
            type == "application/octet-stream" -> CommonUtils.getFileMimeType(src)
            else -> type
        }
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(fileType)
            putExtra(Intent.EXTRA_TITLE, src.name)
        }

        activity?.startActivityForResult(intent, requestCode)
        pendingFiles[id] = src
        return id
    }
}
