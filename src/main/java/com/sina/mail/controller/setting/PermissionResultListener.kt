/*
 * Refreshes the permission list when a request resolves; otherwise, a result that arrives quickly
 * opens app settings.
 */
package com.sina.mail.controller.setting

import com.sina.lib.common.util.IntentUtils
import listcallback.ListResultCallback

class PermissionResultListener(private val activity: PermissionListActivity) : ListResultCallback {

    override fun onResult(success: ArrayList<String>, failure: ArrayList<String>, isResolve: Boolean) {
        if (isResolve) {
            activity.refreshPermissionList()
        } else if (System.currentTimeMillis() - activity.lastRequestTime < 700) {
            activity.launchIntent(IntentUtils.appSettingsIntent(activity), null)
        }
    }
}
