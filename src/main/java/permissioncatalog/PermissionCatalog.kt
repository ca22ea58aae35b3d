package permissioncatalog

import android.Manifest

/** Which permissions the system grants on a settings page rather than in its runtime dialog. */
object PermissionCatalog {

    val specialPermissions: Set<String> = setOf(
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    )
}
