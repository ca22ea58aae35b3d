/*
 * Bridges a storage permission request to sharing one attachment. proceed asks the system for
 * STORAGE_PERMISSIONS from the activity, and grant shares the attachment. The activity is held
 * weakly, so each action does nothing once it has been collected.
 */
package app.readmail.listener

import androidx.core.app.ActivityCompat
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.model.dao.GDBodyPart
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class AttachmentPermissionCallback(target: ReadMailActivity, val attachment: GDBodyPart) : GrantableRequest {
    val activityRef = WeakReference(target)

    override fun cancel() {
    }

    override fun grant() {
        val activity = activityRef.get() ?: return
        activity.shareAttachment(attachment)
    }

    override fun proceed() {
        val activity = activityRef.get() ?: return
        // 13 is the request code of the storage permission request
        ActivityCompat.requestPermissions(activity, AttachmentPermissions.STORAGE_PERMISSIONS, 13)
    }
}
