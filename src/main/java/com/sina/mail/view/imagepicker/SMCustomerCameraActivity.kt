/*
 * Runs a full-screen CameraView tied to this activity's lifecycle. A capture is written as a JPEG
 * into the app's external files folder, and SMCameraPreviewActivity is then started through
 * resultLauncher with that file's path. The preview's result is handed to
 * ComposeActivityResultCallback(this, 1). Cancel and back both set RESULT_CANCELED and finish.
 */
package com.sina.mail.view.imagepicker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.ad.ViewClickListener
import com.sina.mail.controller.compose.ComposeActivityResultCallback
import com.sina.mail.databinding.ActivityCustomerCameraBinding
import java.io.File

class SMCustomerCameraActivity : SMBaseActivity() {
    val binding by lazy { ActivityCustomerCameraBinding.inflate(layoutInflater) }
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Lets the camera preview draw behind the status bar.
        window.statusBarColor = Color.TRANSPARENT
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ComposeActivityResultCallback(this, 1)
        )
        binding.camera.apply {
            // Binding to the lifecycle makes CameraView open and close the camera along with this
            // activity.
            setLifecycleOwner(this@SMCustomerCameraActivity)
            addCameraListener(PictureCallback())
        }
        binding.btnCapture.setOnClickListener {
            binding.camera.takePicture()
        }
        binding.btnInvertCamera.setOnClickListener(ViewClickListener(this, 8))
        binding.btnCancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.btnFlash.setOnClickListener {
            // Only OFF and TORCH are toggled between; any other flash mode becomes OFF on the next
            // tap.
            binding.camera.flash =
                if (binding.camera.flash == Flash.OFF) Flash.TORCH else Flash.OFF
        }

        onBackPressedDispatcher.addCallback(this, true) {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // CameraView zoom runs from 0 to 1, so these buttons pick roughly the widest view,
                // the midpoint and full zoom.
                binding.zoomSmaller.id -> binding.camera.zoom = 0.01f
                binding.zoomNormal.id -> binding.camera.zoom = 0.5f
                binding.zoomLager.id -> binding.camera.zoom = 1f
            }
        }
    }

    private inner class PictureCallback : CameraListener() {
        override fun onPictureTaken(picture: PictureResult) {

            // When external storage is unavailable, getExternalFilesDir gives null and the picture
            // is silently dropped.
            val externalPath = getExternalFilesDir("customCameraActivity") ?: return
            // A name such as <millis>.jpg keeps separate captures apart. Two captures in the same
            // millisecond share a name, and the delete below clears the older file first.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            if (!externalPath.exists()) {
                externalPath.mkdirs()
            }
            val sFile = File(externalPath, fileName)
            if (sFile.exists()) {
                sFile.delete()
            }
            // The picture is written on the camera worker thread; the callback comes back on this thread
            picture.toFile(sFile, FileCallback { file ->
                    file?.let {
                        resultLauncher?.launch(
                            Intent(this@SMCustomerCameraActivity, SMCameraPreviewActivity::class.java)
                                .putExtra("photoPath", it.absolutePath)
                        )
                    }
                }
            )

        }
    }
}
