/*
 * Copies a local file into a document location the user picks through the system create-document
 * screen. createDocument resolves a MIME type, starts ACTION_CREATE_DOCUMENT with the file name as
 * the suggested title, records the file under a millisecond timestamp id and returns that id. The
 * host activity must pass its activity result, together with that id, to handleActivityResult.
 * That method streams the file into the returned URI and reports null on success, or the
 * exception, to callback. The activity is held weakly, and callback is cleared when its lifecycle
 * reaches onDestroy.
 */
package com.sina.mail.lib.filepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.lang.ref.WeakReference
import mime.MimeTypes
import okio.buffer
import okio.sink
import okio.source

class FileSaver(activity: AppCompatActivity) {

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                callback = null
            }
        })
    }


    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    private val activity: AppCompatActivity? get() = activityRef.get()

    val requestCode = 21

    val pendingFiles = mutableMapOf<Long, File>()
    var callback: ((Throwable?) -> Unit)? = null


    fun handleActivityResult(requestId: Long, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, or cancelled ones, return silently and leave the
        // pending entry in place.
        if (requestCode != this.requestCode) return
        if (resultCode != Activity.RESULT_OK) return

        val uri = data?.data ?: kotlin.run {
            callback?.invoke(IllegalArgumentException("no uri"))
            return
        }
        val activity = activity ?: return

        // Removing the entry means each id is handled at most once; an unknown id returns without
        // invoking callback.
        val file = pendingFiles.remove(requestId) ?: return
        try {
            activity.contentResolver.openOutputStream(uri, "w")?.use { out ->
                out.sink().buffer().run {
                    file.source().use { writeAll(it) }
                    flush()
                }
            } ?: throw IllegalStateException("no output stream")
            callback?.invoke(null)
        } catch (e: Exception) {
            callback?.invoke(e)
        }
    }


    @Throws(ActivityNotFoundException::class)
    fun createDocument(file: File, mimeType: String?): Long {
        // Two calls in the same millisecond get the same id, and the later file replaces the
        // earlier one in pendingFiles.
        val requestId = System.currentTimeMillis()

        val mt = when {
            // A null, empty or "application/octet-stream" type is replaced by one looked up from
            // the file itself.
            mimeType.isNullOrEmpty() -> MimeTypes.getMimeType(file)
            mimeType == "application/octet-stream" -> MimeTypes.getMimeType(file)
            else -> mimeType
        }

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(mt)
            putExtra(Intent.EXTRA_TITLE, file.name)
        }

        intent.toUri(Intent.URI_INTENT_SCHEME)

        // If the activity has been collected, no picker opens, but the file is still recorded and
        // the id is still returned.
        activity?.startActivityForResult(intent, requestCode)

        pendingFiles[requestId] = file

        return requestId
    }


}
