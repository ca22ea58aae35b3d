/*
 * One click listener shared by several screens, where the integer type given at construction picks
 * both the action and what the untyped target is cast to. Types 0 to 4 serve a contact info row, a
 * phone input fragment, a transfer list screen, a settings row and a camera preview screen, and
 * every other value goes to the image edit view. A target that does not match its type throws
 * ClassCastException on click.
 */
package com.sina.mail.controller.contact

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import app.binding.BindingAdapters
import app.media.MediaStoreWriter
import mime.MimeTypes
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.setting.shutdown.InputPhoneTemplateFragment
import com.sina.mail.controller.transfer.TransferListActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.newcore.setting.SettingsItemHolder
import com.sina.mail.view.imagepicker.SMCameraPreviewActivity
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.views.CustomImageEditView
import java.io.File

class ContactClickListener(
    private val target: Any,
    private val type : Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as ContactDetailAdapter.InfoHolder).listener.onItemClicked()
            }
            1 -> {
                (target as InputPhoneTemplateFragment).let {
                    // Submits the phone input text exactly as typed, without trimming.
                    it.onPhoneSubmitted(it.binding.phoneInput.text.toString())
                }
            }
            2 -> {
                (target as TransferListActivity).binding.let {
                    BindingAdapters.setTintColorRes(it.icTransformDownload, R.color.transform_select_color)
                    BindingAdapters.setTextColorRes(it.transferListDownloadTitleShow, R.color.transform_select_color)

                    BindingAdapters.setTintColorRes(it.icTransformUpload, R.color.transform_normal_color)
                    BindingAdapters.setTextColorRes(it.transferListUploadPointShow, R.color.transform_normal_color)

                    it.transferListDownloadTitleShow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    it.transferListUploadPointShow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                    it.flsJqkQuota.visibility = View.GONE

                    it.viewPager.setCurrentItem(0, true)

                    (target as TransferListActivity).observeUploadFlow()
                }
            }
            3 -> {
                (this.target as SettingsItemHolder).run {
                    (this.bindingAdapter as SettingsAdapter).onItemClick(this, this.bindingAdapterPosition)
                }
            }
            4 -> (target as SMCameraPreviewActivity).apply {
                // the edited photo wins over the camera photo when it is set
                if (cameraPhoto != null && editPhoto.let { if (it.isNullOrEmpty()) cameraPhoto else it }!!.isNotEmpty()) {
                    // Copies the photo into the media store under a timestamped name, then returns
                    // it to the caller as the resultMedia extra before clearing the cache and
                    // finishing.
                    val uriPathInfo = MediaStoreWriter.copyToMediaStore(
                        this,
                        editPhoto.let { if (it.isNullOrEmpty()) cameraPhoto else it }!!,
                        "new_" + System.currentTimeMillis(), MimeType.JPEG
                    )
                    val newFile = File(uriPathInfo.absolutePath)
                    val mediaResult: MediaFile = MediaFile.Image(
                        uriPathInfo.uri,
                        newFile.name,
                        newFile.length(),
                        System.currentTimeMillis(),
                        MimeTypes.mimeTypeOf(newFile)
                    )
                    val data = Intent()
                    data.putExtra("resultMedia", mediaResult)
                    setResult(Activity.RESULT_OK, data)
                    deleteAllCacheAndFinish()
                }
            }
            else -> CustomImageEditView.h(target as CustomImageEditView)
        }
    }
}
