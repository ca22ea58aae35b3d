package com.sina.mail.controller.compose

import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.CropUrlPickListener
import com.sina.mail.lib.filepicker.style.CustomImgPickerPresenter
import com.sina.scanner.ScanCodeActivity
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import listcallback.ListResultCallback
import pickerhelper.PickerErrorNotifier

/**
 * A type of 0 serves MessageComposeActivity and any other value serves ScanCodeActivity. The casts
 * below throw for a different host.
 */
class PermissionResultHandler(private val activity: BaseActivity,
                              private val type: Int): ListResultCallback {

    override fun onResult(
        permissionsGranted: ArrayList<String>,
        permissionsDenied: ArrayList<String>,
        allGranted: Boolean
    ) {
        if (type == 0) {
            // Storage permission for picking images and videos while composing
            val activity = activity as MessageComposeActivity
            if (allGranted) {
                // Up to 30 items, images and videos together.
                activity.filePicker.pickMedia(
                    30,
                    MimeType.ofImage() + MimeType.ofVideo()
                )
                return
            }
            PermissionHelper.showDeniedTip(
                activity,
                R.string.permission_storage_denied
            )
        } else {
            // Storage permission for picking a single square-cropped image to scan
            val activity = activity as ScanCodeActivity
            if (allGranted) {
                val filePicker = activity.filePicker
                // With no picker, or with its host gone or finishing, nothing happens and no error
                // is reported.
                if (filePicker != null) {
                    val hostActivity = filePicker.activityRef.get()
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        // With no result callback, error code 1 is reported and the picker never
                        // opens.
                        if (filePicker.resultCallback == null) {
                            filePicker.errorCallback?.invoke(1)
                        } else {
                            val presenter: IPickerPresenter = CustomImgPickerPresenter()
                            val config = MultiSelectConfig()
                            config.setMaxCount(1)
                            config.setColumnCount(4)
                            // Only JPEG and PNG are offered. GIF and video types are removed again
                            // below so that neither can remain in the set.
                            val imageTypes = hashSetOf(MimeType.JPEG, MimeType.PNG)
                            if (imageTypes.size != 0) {
                                config.setMimeTypes(imageTypes)
                            }
                            val excludedTypes = hashSetOf(MimeType.GIF)
                            config.mimeTypes?.removeAll(excludedTypes)
                            // Square 1:1 crop with a margin of 100.
                            config.setCropRatio(1, 1)
                            config.setCropRectMargin(100)
                            config.setCropStyle(1)
                            val listener = CropUrlPickListener(hostActivity, filePicker)
                            config.setMaxCount(1)
                            val videoTypes: Set<MimeType>? = MimeType.ofVideo()
                            if (videoTypes != null && config.mimeTypes != null) {
                                config.mimeTypes.removeAll(videoTypes)
                            }
                            config.setSinglePickImageOrVideoType(false)
                            config.setSinglePickAutoComplete(true)
                            config.setVideoSinglePick(false)
                            config.setPreview(false)
                            config.setSelectMode(3)
                            if (config.isCircle) {
                                config.setCropRatio(1, 1)
                            }
                            // The picker opens only if at least one mime type survives the
                            // removals. An empty set reports MIMETYPES_EMPTY to the listener and
                            // also shows a tip.
                            if (config.mimeTypes != null && config.mimeTypes.size != 0) {
                                MultiImagePickerActivity.c0(hostActivity, config, presenter, listener)
                            } else {
                                PickerErrorNotifier.notifyError(listener, PickerError.MIMETYPES_EMPTY.code)
                                presenter.tip(
                                    hostActivity,
                                    hostActivity.getString(com.sina.mail.lib.filepicker.R.string.picker_str_tip_mimeTypes_empty)
                                )
                            }
                        }
                    }
                }
            } else {
                // A denial shows the scanner module's own storage tip, not the mail one.
                PermissionHelper.showDeniedTip(activity, com.sina.scanner.R.string.permission_storage_denied)
            }
        }
    }
}
