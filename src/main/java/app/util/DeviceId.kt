/*
 * Produces a device id string from up to four sources in turn. The first is a UUID built from the
 * Android id, unless that id is rejected. The next is an id read from a file under the app's files
 * directory. Failing that, a fresh random UUID is generated and handed to
 * MediaFileUtils.writeTextToFile for that file. If all of these leave it null, the literal
 * "unknownDevice" is returned. Any exception in the file step is logged and ends that step.
 */
package app.util

import android.app.Application
import android.provider.Settings
import com.sina.lib.common.util.SMLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID

object DeviceId {
    /**
     * Returns an id derived from the android id, falling back to a random id kept in the app's files dir.
     */
    fun getUniqueId(appContext: Application): String {
        val logTag = "UniqueId"

        var guid: String? = null
        if (appContext.contentResolver != null) {
            val androidId = Settings.System.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            // Both UUID halves come from the same hash, the low half shifted left 32 bits: a hash
            // of 1 gives 00000000-0000-0001-0000-000100000000.
            guid = UUID(androidId.hashCode().toLong(), androidId.hashCode().toLong() shl 32).toString()
            val notNullLower = !androidId.isNullOrEmpty() && androidId.lowercase(Locale.getDefault()) != "9774d56d682e549c"
            if (notNullLower) return guid
            // A null, empty or specific rejected id lands here, and clearing the value lets the
            // file fallback start from null.
            guid = null
        }
        try {
            val guidFile = File(appContext.filesDir, ".exampleapp/guid")
            fun tryGetGuid(): String? {
                if (!guidFile.exists()) {
                    return guid
                }

                return try {
                    BufferedReader(InputStreamReader(FileInputStream(guidFile), "UTF-8")).use { `in` ->
                        var readResult: String?
                        val readStrings = StringBuilder("")
                        // Lines are appended with no separator, so a multi-line file yields one
                        // run-together string.
                        while ((`in`.readLine().also { readResult = it }) != null)
                            readStrings.append(readResult)
                        readStrings.toString()
                    }
                } catch (e: IOException) {
                    null
                }
            }
            guid = tryGetGuid()
            val notNullLower = !guid.isNullOrEmpty()
            if (!notNullLower) {
                // If writing then throws, the random id is still held and returned after the
                // exception is logged.
                guid = UUID.randomUUID().toString()
                MediaFileUtils.writeTextToFile(guidFile.absolutePath, guid, false)
            }
        } catch (e: Exception) {
            SMLogger.getInstance().logThrowable(logTag, e)
        }

        if (guid == null) {
            SMLogger.getInstance().logError(logTag, "null")
            guid = "unknownDevice"
        }
        return guid
    }
}
