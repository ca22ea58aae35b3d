/*
 * Shows the photo whose path arrives in the "photoPath" extra and offers three ways out. "Use"
 * returns it at once as a MediaFile.Image under "resultMedia" with RESULT_OK. "Edit" opens
 * SMCameraImageEditActivity, and an OK result there returns the edited path, packaged the same
 * way. Cancel, back, or any edit result other than OK delete the cached photo files off the main
 * thread and then finish.
 */
package com.sina.mail.view.imagepicker

import android.content.Intent
import android.net.Uri
import com.sina.mail.common.entity.MediaFile
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.FPlusVipDialogHelper
import com.sina.mail.databinding.ActivityCameraPreviewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SMCameraPreviewActivity : SMBaseActivity() {

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    var cameraPhoto: String? = null
    var editPhoto: String? = null

    private val binding by lazy { ActivityCameraPreviewBinding.inflate(layoutInflater) }

    val vipDialogHelper by lazy { FPlusVipDialogHelper() }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * Back discards the capture rather than returning it, the same as the cancel button.
     */
    override fun onBackPressed() {
        deleteAllCacheAndFinish()
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A missing path stops startup through InterceptOnCreateException, so every later
        // cameraPhoto!! can rely on it being set.
        cameraPhoto = intent.getStringExtra("photoPath")
            ?: throw SMBaseActivity.InterceptOnCreateException(
                "参数错误",
                true
            )
        Glide.with(this)
            .load(cameraPhoto)
            .into(binding.previewView)

        // The launcher is registered inside initViews, before any click can launch it. If the edit
        // screen returns OK but with no photoPath extra, nothing happens and this screen stays
        // open.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    it.data?.getStringExtra("photoPath")?.let { photo ->
                        setResult(RESULT_OK, Intent().apply {
                            putExtra(
                                "resultMedia",
                                imageOf(photo)
                            )
                        })
                        finish()
                    }

                } else {
                    // 删除缓存
                    deleteAllCacheAndFinish()
                }
            }

        binding.usePhoto.setOnClickListener {
            setResult(RESULT_OK, Intent().apply {
                putExtra(
                    "resultMedia",
                    imageOf(cameraPhoto!!)
                )
            })
            finish()
        }
        binding.btnCancel.setOnClickListener {
            deleteAllCacheAndFinish()
        }
        binding.btnEdit.setOnClickListener {
            resultLauncher?.launch(
                Intent(this, SMCameraImageEditActivity::class.java).apply {
                    putExtra("IMAGE_URI", Uri.fromFile(File(cameraPhoto!!)))
                })
        }
    }

    /** The photo at path as the media item the camera screen hands back. */
    private fun imageOf(path: String): MediaFile.Image = File(path).let {
        // The size and timestamp are read from disk at call time. The MIME type is always
        // image/jpeg, whatever the file holds.
        MediaFile.Image(Uri.fromFile(it), it.name, it.length(), it.lastModified(), "image/jpeg")
    }

    fun deleteAllCacheAndFinish() {
        // The paths are copied into locals so the coroutine deletes the files named at the moment
        // of the call.
        val camera = cameraPhoto
        val edit = editPhoto
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                camera?.let { photo ->
                    if (photo.isNotEmpty()) {
                        File(photo).takeIf { it.exists() }?.delete()
                    }
                }

                edit?.let { photo ->
                    if (photo.isNotEmpty()) {
                        File(photo).takeIf { it.exists() }?.delete()
                    }
                }
            }
            // finish runs only after the IO block returns, so the screen closes once the deletes
            // are done. If lifecycleScope is cancelled first, finish is skipped.
            finish()
        }
    }
}
