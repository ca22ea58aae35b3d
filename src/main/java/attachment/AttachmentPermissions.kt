/*
 * Shared storage permission list plus a global slot for the pending permission callback.
 */
package attachment

import android.Manifest
import permissions.dispatcher.GrantableRequest

object AttachmentPermissions{
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    var permissionCallback: GrantableRequest? = null
}
