package com.sina.mail.lib.permission

import android.content.Intent
import android.content.pm.PackageManager

/**
 * The grants PermissionActivity puts in its result: each permission it asked for and whether it
 * was granted. A result without them gives an empty map.
 */
internal fun Intent?.parseGrantResults(): Map<String, Boolean> {
    val permissions = this?.getStringArrayExtra("com.sina.mail.PERMISSIONS") ?: return emptyMap()
    val results = getIntArrayExtra("com.sina.mail.PERMISSION_GRANT_RESULTS") ?: return emptyMap()
    return permissions.indices.filter { it < results.size }
        .associate { permissions[it] to (results[it] == PackageManager.PERMISSION_GRANTED) }
}
