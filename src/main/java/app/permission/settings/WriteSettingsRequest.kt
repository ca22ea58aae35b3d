/*
 * Handles the WRITE_SETTINGS special permission within a permission request chain. handleResult
 * acts only when that permission was requested; below API level M it moves the permission into the
 * granted set before finishing. launchSettings stores the builder and this request on the
 * invisible fragment, then either opens the system page for modifying settings or calls the
 * fragment's m() when writing is already allowed.
 */
package app.permission.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.permissionx.guolindev.request.InvisibleFragment

class WriteSettingsRequest(permissionBuilder: PermissionBuilder) :
    PermissionBaseRequest(permissionBuilder) {

    override fun handleResult() {
        if (builder.requestedPermissions.contains(Manifest.permission.WRITE_SETTINGS)) {
            // Settings.System.canWrite exists only from API 23, so older devices skip the check
            // and the permission is counted as granted.
            if (builder.sdkInt() >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(builder.getActivity())) {
                    finish()
                } else {
                    finish()
                }
            } else {
                builder.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
                // The permission is added to grantedPermissions and removed from
                // requestedPermissions, so it sits in only one of the two sets.
                builder.requestedPermissions.remove(Manifest.permission.WRITE_SETTINGS)
                finish()
            }
        } else {
            finish()
        }
    }

    override fun launchSettings(permissions: List<String>) {
        val invisibleFragment: InvisibleFragment = builder.requireInvisibleFragment()
        invisibleFragment.a = builder
        invisibleFragment.b = this
        // The settings page opens only while the app still cannot write system settings.
        if (!Settings.System.canWrite(invisibleFragment.context)) {
            // Send the user to the system page where this app can be allowed to modify settings
            val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
            // The package URI points the settings page at this app alone.
            intent.data = Uri.parse("package:" + invisibleFragment.requireActivity().packageName)
            invisibleFragment.e.launch(intent)
        } else {
            invisibleFragment.m()
        }
    }
}
