/*
 * Loads the image from the URI passed in the intent, decodes it off the main thread at a reduced
 * size and opens it in an image editor view. Cancelling deletes the editor's cache file and
 * closes; saving returns the saved path as the activity result. Any exception in the loading block
 * shows a message and closes.
 */
package com.sina.mail.view.imagepicker

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityImageEditLayoutBinding
import com.ypx.imagepicker.views.CustomImageEditView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.createFetcher
import app.media.nextPowerOfTwo
import kotlin.math.max
import kotlin.math.roundToInt

class SMCameraImageEditActivity : SMBaseActivity(){

    private val binding by lazy { ActivityImageEditLayoutBinding.inflate(layoutInflater) }

    override fun createContentView(): View = binding.root

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // A missing extra or a URI without a path aborts creation through
        // InterceptOnCreateException.
        val uri = intent.getParcelableExtra<Uri>("IMAGE_URI")
                ?: throw InterceptOnCreateException("参数错误", true)
        if (uri.path.isNullOrEmpty()) {
            throw InterceptOnCreateException("参数错误", true)
        }
        lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    val fetcher = createFetcher(this@SMCameraImageEditActivity, uri) ?: return@withContext null
                    val opt = BitmapFactory.Options()
                    opt.inSampleSize = 1
                    // The first pass reads only the dimensions, not the pixels.
                    opt.inJustDecodeBounds = true
                    fetcher.decode(opt)
                    if (opt.outWidth > 1024) {
                        // The width-to-1024 ratio is rounded and passed to nextPowerOfTwo; e.g.
                        // width 3000 gives 2.93, rounded to 3.
                        opt.inSampleSize = nextPowerOfTwo((opt.outWidth * 1.0f / 1024).roundToInt())
                    }
                    if (opt.outHeight > 1024) {
                        // The larger of the width and height factors is kept, so both sides are
                        // reduced.
                        opt.inSampleSize = max(opt.inSampleSize, nextPowerOfTwo((opt.outHeight * 1.0f / 1024).roundToInt()))
                    }
                    opt.inJustDecodeBounds = false
                    // The second pass decodes pixels with the chosen factor and becomes the
                    // block's value.
                    fetcher.decode(opt)
                } ?: throw InterceptOnCreateException("图片获取失败", true)
                binding.imageEdit.initEditor(bitmap, object : CustomImageEditView.ImageEditCallback {
                    override fun onCancel() {
                        lifecycleScope.launch {
                            binding.imageEdit.deleteCacheFile()
                        }
                        finish()
                    }

                    override fun onSaved(photoPath: String) {
                        val intent = Intent().apply {
                            putExtra("photoPath", photoPath)
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            } catch (e: Exception) {
                showMessage("无法编辑该图片")
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
