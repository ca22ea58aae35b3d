/*
 * Adapts the permissions library's PermissionRequest to an AdPermissionsHelper: proceeding
 * requests READ_PHONE_STATE with request code 0, and cancelling shows the settings dialog.
 */
package app.ad.loader

import com.sina.mail.controller.maillist.ad.AdPermissionsHelper
import com.sina.mail.free.R
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class PermissionCallback(target: AdPermissionsHelper) : PermissionRequest {

    /**
     * Held weakly, so once the helper is collected both proceed and cancel do nothing.
     */
    private val targetRef = WeakReference(target)

    override fun proceed() {
        targetRef.get()?.requestPermissions(
            READ_PHONE_PERMISSIONS, 0)
    }

    override fun cancel() {
        targetRef.get()?.showOpenSettingDialog(R.string.PERMISSION_SETTING_READ_PHONE_STATE)
    }
}
