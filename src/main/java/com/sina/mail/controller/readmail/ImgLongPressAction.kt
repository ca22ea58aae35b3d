/*
 * Handles the menu shown on a long press of an image attachment. Key "0" opens the attachment
 * preview screen, and key "1" saves the cached image file after asking for storage write
 * permission. Any other key does nothing.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.BaseApp
import com.sina.lib.common.R
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.attachment.AttPreviewActivity2
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.newcore.attachment.AttachmentModel
import permission.PermissionRequester
import java.io.File

internal class ImgLongPressAction(
    private val activity: ReadMailActivity,
    private val attModel: AttachmentModel
) : (BaseBottomSheetDialog.KeyedItem) -> Unit {
    override fun invoke(menuItem: BaseBottomSheetDialog.KeyedItem) {
        when (menuItem.key) {
            "0" -> {
                // The preview key needs the loaded message's email. If the activity has no
                // messageLoadKey, the elvis return leaves without opening anything.
                val intent = AttPreviewActivity2.createIntent(
                    activity,
                    AttPreviewFragment.AttKey(
                        activity.messageLoadKey?.email ?: return,
                        attModel.attachment.uuid
                    )
                )
                activity.launchActivity(intent, null)
            }
            "1" -> {
                // Saving copies from the local cache path only.
                val dstFile = File(attModel.cachePath)
                // If the image was never cached, a toast is shown and no permission request is
                // made.
                if (!dstFile.exists()) {
                    activity.showToast("图片不存在")
                    return
                }
                // ImageSaveCallback gets the attachment, the activity and the checked file, and is
                // what the permission request launches.
                PermissionRequester(activity)
                    .prepareRequest(
                        MultiPermissionsRequest(
                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            0,
                            BaseApp.instance.getString(R.string.permission_storage_title),
                            BaseApp.instance.getString(R.string.permission_storage_content)
                        )
                    )
                    .launch(ImageSaveCallback(attModel, activity, dstFile))
            }
        }
    }
}
