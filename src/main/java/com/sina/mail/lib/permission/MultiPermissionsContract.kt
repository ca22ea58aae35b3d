/*
 * Activity result contract that asks for several permissions through PermissionActivity and
 * returns a map from each permission to its grant state. It skips launching the activity when all
 * the permissions are already held.
 */
package com.sina.mail.lib.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

 internal class MultiPermissionsContract : ActivityResultContract<MultiPermissionsRequest, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: MultiPermissionsRequest): Intent {
        // Called on the launching activity to suppress its transition animation while the
        // permission screen opens.
        return Intent(context, PermissionActivity::class.java)
            .putExtra(PermissionActivity.keyRequest, input)
            .also {
                (context as? Activity)?.overridePendingTransition(0, 0)
            }
    }

    /**
     * Returns a ready result only when every permission is held. For example, two held permissions
     * give {a=true, b=true}. If any one is missing, the method returns null so the launcher opens
     * the activity. An empty list answers at once with an empty map.
     */
    override fun getSynchronousResult(context: Context, input: MultiPermissionsRequest): SynchronousResult<Map<String, Boolean>>? {
        val permissions = input.permissions
        if (permissions.isNotEmpty()) {
            val map = ArrayMap<String, Boolean>()

            for (perm in permissions) {
                val granted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
                if (!granted) return null

                map[perm] = true
            }
            return SynchronousResult(map)

        } else {
            return SynchronousResult(emptyMap())
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result gives an empty map instead of a map of denials.
        return if (resultCode != Activity.RESULT_OK) {
            mapOf()
        } else {
            intent.parseGrantResults()
        }
    }
}
