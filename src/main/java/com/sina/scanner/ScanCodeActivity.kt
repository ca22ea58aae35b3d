/*
 * Adds picking an image from the gallery and decoding a code from it to a camera scanner screen.
 * On creation it gets a file picker from the scanner's result callback, sets the picker's
 * picked-files handler and asks for camera permission, while the gallery action asks for storage
 * permission. Activity results go to the picker. The handler decodes the first picked path with
 * ZXing on an IO thread, trying RGB pixels first and then a luminance plane built by hand. It then
 * deletes the file, stops the scan and either sends the result or shows a dialog whose button
 * resumes scanning.
 */
package com.sina.scanner

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.compose.ComposeInsetsListener
import com.sina.mail.controller.compose.PermissionResultHandler
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import java.io.File
import java.util.Hashtable

class ScanCodeActivity : SimpleScannerActivity() {

    /**
     * Stays null when Scanner.resultCallback is null, and then activity results are not forwarded
     * and picked images are never decoded.
     */
    var filePicker: FilePicker? = null

    override fun pickImageFromGallery() {
        PermissionRequester(this).prepareRequest(
            MultiPermissionsRequest(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0,
                BaseApp.instance.getString(R.string.permission_storage_title),
                BaseApp.instance.getString(R.string.permission_storage_content)
            )
        ).launch(PermissionResultHandler(this, 2))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called after super for every request code, so the picker itself has to recognise its own
        // results.
        filePicker?.onResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filePicker = Scanner.resultCallback?.createFilePicker(this)

        filePicker?.onFilesPicked = { list ->
            lifecycleScope.launchWhenCreated {
                // An empty pick returns here, so the scan is not stopped and no dialog is shown.
                if (list.isEmpty()) return@launchWhenCreated
                val path = list[0]
                // The decoding and the file deletion run on Dispatchers.IO, and only the decoded
                // Result comes back to the coroutine.
                val result = withContext(Dispatchers.IO) {
                    //先用 RGB 像素数据解码
                    val result: Result? = kotlin.runCatching {
                        // An empty path gives null, which sends control on to the second attempt,
                        // where decodeFile fails again and runCatching turns the error into null.
                        if (TextUtils.isEmpty(path)) {
                            null
                        } else {
                            val utf8 = "utf-8"
                            val hints = Hashtable<DecodeHintType, Any?>()
                            //解码设置编码方式为：utf-8，
                            hints[DecodeHintType.CHARACTER_SET] = utf8
                            val opts = BitmapFactory.Options()
                            // RGB_565 uses half the memory of ARGB_8888, and getPixels still
                            // returns one packed ARGB int per pixel.
                            opts.inPreferredConfig = Bitmap.Config.RGB_565
                            val bitmap = BitmapFactory.decodeFile(path, opts)
                            //获得图片的宽，高
                            val width = bitmap.width
                            val height = bitmap.height
                            // One int per pixel, so a 1000x800 image needs 800,000 ints.
                            val pixels = IntArray(width * height)
                            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                            val source = RGBLuminanceSource(width, height, pixels)
                            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                            // MultiFormatReader throws when no code is found, and runCatching with
                            // getOrNull turns that, or a null bitmap, into null.
                            MultiFormatReader().decode(binaryBitmap, hints)
                        }
                    }.getOrNull()
                    if (result == null) {
                        //再转换为 YUV 数据解码
                        kotlin.runCatching {
                            val hints = Hashtable<DecodeHintType, Any?>()
                            hints[DecodeHintType.CHARACTER_SET] = "utf-8"
                            val boBitmap = BitmapFactory.Options()
                            boBitmap.inPreferredConfig = Bitmap.Config.RGB_565
                            val bitmap = BitmapFactory.decodeFile(path, boBitmap)
                            //获得图片的宽，高
                            val width = bitmap.width
                            val height = bitmap.height
                            val pixels = IntArray(width * height)
                            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                            // The size fits a YUV 4:2:0 frame: for 100x100 that is 15,000 bytes.
                            // Only the first 10,000 bytes, the Y plane, are filled, because the
                            // luminance source reads only luminance.
                            val yuv = ByteArray(width * height * 3 / 2)
                            //只计算亮度（Y）分量，限制在 16..255 之间
                            for (row in 0 until height) {
                                for (column in 0 until width) {
                                    val index = row * width + column
                                    // The mask drops the alpha byte before the colour channels are
                                    // taken out.
                                    val rgb = pixels[index] and 0xffffff
                                    val r = rgb shr 16 and 0xff
                                    val g = rgb shr 8 and 0xff
                                    val b = rgb and 0xff
                                    // Fixed-point luma: black gives (128 shr 8) + 16 = 16, and
                                    // white gives ((255*220 + 128) shr 8) + 16 = 219 + 16 = 235.
                                    val y = ((r * 66 + g * 129 + b * 25 + 128) shr 8) + 16
                                    // toByte keeps the low 8 bits, so values above 127 are stored
                                    // as negative bytes with the same bit pattern.
                                    yuv[index] = y.coerceIn(16, 255).toByte()
                                }
                            }
                            //图像数据转换为 YUV，供 PlanarYUVLuminanceSource 使用
                            val source = PlanarYUVLuminanceSource(
                                    yuv, bitmap.width, bitmap.height, 0, 0,
                                    bitmap.width, bitmap.height, true
                            )
                            // The source built above covers the whole image and is flipped
                            // horizontally by its final true argument.
                            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                            val reader = MultiFormatReader()
                            // decodeWithState decodes with the hints stored on the reader, which
                            // are null here, so the reader's default settings apply.
                            reader.setHints(null)
                            reader.decodeWithState(binaryBitmap)
                        }.getOrNull()
                    } else {
                        result
                    }.apply {
                        // apply runs whether or not a result was found, so the picked file is
                        // always deleted. Any failure to delete is ignored.
                        runCatching { File(path).delete() }
                    }
                }
                // Scanning is stopped before either outcome, and in the failure case only the
                // dialog's positive button resumes it.
                Scanner.stopScan()
                if (result != null) {
                    Scanner.sendResult(this@ScanCodeActivity, result)
                } else {
                    val builder = BaseAlertDialog.Builder().apply {
                        title = "提示"
                        message = "未找到图片中的二维码"
                        positiveText = "知道了"
                        positiveCallback = {
                            Scanner.resumeScan()
                        }
                    }
                    dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                        .show(this@ScanCodeActivity, builder)
                }
            }
        }

        // Camera permission is requested on every onCreate, including when the activity is
        // recreated.
        PermissionRequester(this).prepareRequest(
            MultiPermissionsRequest(
                arrayOf(Manifest.permission.CAMERA),
                0,
                BaseApp.instance.getString(R.string.permission_camera_title),
                BaseApp.instance.getString(R.string.permission_camera_content)
            )
        ).launch(ComposeInsetsListener(this))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
