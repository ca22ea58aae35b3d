package com.sina.lib.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Intents the screens hand to the system. */
object IntentUtils {

    /** This app's page of the system settings, where its permissions are granted or revoked. */
    @JvmStatic
    fun appSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /** Picks one image from the gallery. */
    @JvmStatic
    fun getImagePickIntent(context: Context): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
}
