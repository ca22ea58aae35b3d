/*
 * Carries a pending attachment share through a storage permission request. proceed() asks for the
 * storage permissions, grant() shares the attachment, and cancel() does nothing.
 */
package attachment

import androidx.core.app.ActivityCompat
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class AttachmentPermissionCallback(
    target: AttachmentStoreActivity, private val attachmentModel: AttachmentModel
) : GrantableRequest {

    /**
     * Held weakly so a pending request does not keep the activity alive; once it is collected,
     * grant() and proceed() do nothing.
     */
    private val targetRef: WeakReference<AttachmentStoreActivity> = WeakReference(target)

    override fun grant() {
        targetRef.get()?.shareAttachment(attachmentModel) ?: return
    }

    override fun proceed() {
        targetRef.get()?.let {
            ActivityCompat.requestPermissions(
                it,
                AttachmentPermissions.storagePermissions,
                // 权限请求码
                2
            )
        }
    }

    override fun cancel() {

    }
}
