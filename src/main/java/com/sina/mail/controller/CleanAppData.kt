/*
 * Resets local app data at most one run at a time: it clears shared preferences, deletes the files
 * beside the holder's file except log files, and empties the fallback directory. It then rewrites
 * a single guide flag.
 */
package com.sina.mail.controller

import android.content.Context
import com.sina.mail.MailApp
import com.sina.mail.model.proxy.PushSettingsManager
import kotlin.io.FileWalkDirection

fun cleanAppData(holder: FileHolder): Boolean {

    // If another run is already in progress, this call returns false without doing anything.
    if (!holder.running.compareAndSet(false, true)) return false

    run {
        PushSettingsManager.getInstance()
        val editor = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.apply()
    }

    holder.file.parentFile?.run {
        // Bottom-up order deletes children before their directories; directories that still hold
        // kept log files stay, because they are not empty.
        walk(FileWalkDirection.BOTTOM_UP).forEach {
            // Files under the log directory are kept
            if (!it.absolutePath.contains(MailApp.logPath!!, ignoreCase = false)) {
                if (it.exists()) it.delete()
            }
        }
    }

    holder.fallbackFile?.parentFile?.run {
        // Only the contents are removed; the fallback directory itself remains.
        listFiles()?.forEach {
            it.deleteRecursively()
        }
    }
    PushSettingsManager.getInstance()
    val editor = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).edit()
    PushSettingsManager.putValue(editor, "guide_shown_1", true)
    // commit writes synchronously, so the flag is stored before the function returns.
    editor.commit()
    // This reset is reached only when nothing above throws; after an exception, every later call
    // returns false.
    holder.running.set(false)
    return true
}
