/*
 * Produces a device identifier string. When the ANDROID_ID setting is present and usable, the
 * result is a UUID derived from it. Otherwise a random UUID is kept in a ".guid" file in the app's
 * files directory, so later calls return the same value. If all of that fails, the error is logged
 * and an empty string is returned.
 */
package com.sina.mail.core.utils

import android.app.Application
import android.provider.Settings
import com.sina.mail.common.log.SMLog
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * 获取设备guid
 */
object UniqueIdProvider {

    @JvmStatic
    fun getUniqueId(application: Application): String {
        var guid: String? = null
        val androidId =
            if (application.contentResolver != null) {
                val sAndroidId = Settings.System.getString(
                    application.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // Both UUID halves come from the hash of the ANDROID_ID string, with the low half
                // shifted left by 32, so the same id always gives the same UUID string. A missing
                // or known bad id gives null.
                if (sAndroidId.isNullOrEmpty() || "9774d56d682e549c" == sAndroidId.lowercase(Locale.getDefault())) {
                    null
                } else {
                    UUID(
                        sAndroidId.hashCode().toLong(),
                        sAndroidId.hashCode().toLong() shl 32
                    ).toString()
                }
            } else {
                null
            }
        // When no id could be derived, guid starts as that null or empty value and is then
        // replaced from the file or by a new UUID.
        if (androidId.isNullOrEmpty() || "9774d56d682e549c" == androidId.lowercase(Locale.getDefault())) {
            guid = androidId
            try {
                val idFile = File(application.filesDir, ".guid")
                if (idFile.exists()) {
                    guid = idFile.readText()
                }
                // A missing file and an empty file both lead here; the new UUID is written before
                // returning, so the next call reads it back.
                if (guid.isNullOrEmpty()) {
                    guid = UUID.randomUUID().toString()
                    idFile.writeBytes(guid.toByteArray(Charsets.UTF_8))
                }
            } catch (e: Exception) {
                // If reading fails, guid keeps its earlier null or empty value, and the method
                // ends in the empty-string fallback below.
                SMLog.instance.errorWithTagAndThrowable("UniqueId", "", e)
            }
        } else {
            guid = androidId
        }
        return guid ?: run {
            SMLog.instance.errorWithTag("null", "UniqueId")
            ""
        }
    }
}
