/*
 * Process-wide holder for the storage permission list and for a single mutable slot that can hold
 * a pending permission request.
 */
package app.readmail.listener

import android.Manifest
import permissions.dispatcher.GrantableRequest

object AttachmentPermissions {
    var pendingCallback: GrantableRequest? = null
    val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
