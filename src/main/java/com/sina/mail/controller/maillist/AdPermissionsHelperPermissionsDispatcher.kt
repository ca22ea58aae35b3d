package com.sina.mail.controller.maillist

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The dispatcher PermissionsDispatcher generates for [AdPermissionsHelper]'s annotated methods
 * (the build runs no annotation processor over Kotlin): READ_PHONE_STATE held runs notifyDenied,
 * a rationale is shown first where Android asks for one, and a denial goes to the settings dialog.
 */
object AdPermissionsHelperPermissionsDispatcher {
    private const val REQUEST_NOTIFYDENIED = 0
    private val PERMISSION_NOTIFYDENIED = arrayOf(Manifest.permission.READ_PHONE_STATE)

    fun notifyDeniedWithPermissionCheck(target: AdPermissionsHelper) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), *PERMISSION_NOTIFYDENIED)) {
            target.notifyDenied()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_NOTIFYDENIED)) {
            target.showRationaleForRequest(NotifyDeniedPermissionRequest(target))
        } else {
            target.requestPermissions(PERMISSION_NOTIFYDENIED, REQUEST_NOTIFYDENIED)
        }
    }

    fun onRequestPermissionsResult(target: AdPermissionsHelper, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_NOTIFYDENIED) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.notifyDenied()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_NOTIFYDENIED)) {
            target.showSettingDialogOnNeverAsk()
        } else {
            target.showSettingDialogOnDenied()
        }
    }

    private class NotifyDeniedPermissionRequest(target: AdPermissionsHelper) : PermissionRequest {
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            weakTarget.get()?.requestPermissions(PERMISSION_NOTIFYDENIED, REQUEST_NOTIFYDENIED)
        }

        override fun cancel() {
            weakTarget.get()?.showSettingDialogOnDenied()
        }
    }
}
