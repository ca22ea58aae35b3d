/*
 * Single-permission contract that wraps its request in a one-element MultiPermissionsRequest for
 * PermissionActivity. It yields true only when that permission ends up granted.
 */
package com.sina.mail.lib.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

 internal class PermissionContract: ActivityResultContract<PermissionRequest, Boolean>() {

    override fun createIntent(context: Context, input: PermissionRequest): Intent {
        val request = MultiPermissionsRequest(
            permissions = arrayOf(input.permission),
            iconRes = input.iconRes,
            title = input.title,
            content = input.content
        )
        return Intent(context, PermissionActivity::class.java)
            .putExtra(PermissionActivity.keyRequest, request)
    }

    /**
     * A permission that is already held returns true without launching anything. Otherwise, null
     * makes the launcher start the activity.
     */
    override fun getSynchronousResult(context: Context, input: PermissionRequest): SynchronousResult<Boolean>? {
        val granted = ContextCompat.checkSelfPermission(context, input.permission) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            return SynchronousResult(granted)
        } else {
            return null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if (resultCode != Activity.RESULT_OK) {
            false
        } else {
            // Only the first value of the parsed map is used. An empty map, such as one parsed
            // from a missing intent, counts as denied.
            intent.parseGrantResults().values.firstOrNull() ?: false
        }
    }
}
