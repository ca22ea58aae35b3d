/*
 * Prepares images for mail composing by decoding them at a reduced size and saving the result as a
 * cached copy beside the original. decodeSampledBitmap reads the image bounds first, then picks a
 * sample factor from the 1920-pixel height limit and the screen width. getCompressedFile calls it,
 * writes the bitmap as PNG to a temp file and renames that file to the cache name, falling back to
 * the original file on failure.
 */
package com.sina.mail.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.util.Size
import android.view.WindowManager
import app.util.Dimens
import com.sina.mail.core.MailCore
import kotlin.math.roundToInt
import java.io.File
import java.io.FileOutputStream

/**
 * 写邮件：处理图片相关工具类
 */
internal object ComposeImageUtil {

    private const val HEIGHT = 1920

    fun decodeSampledBitmap(originPath: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(originPath, options)
        val context: Context = MailCore.application
        // Screen size is cached after the first lookup
        var screenSize = Dimens.size
        if (screenSize == null) {
            val point = Point()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getSize(point)
            screenSize = Size(point.x, point.y)
            Dimens.size = screenSize
        }
        val viewWidth = screenSize.width
        val height = options.outHeight
        val width = options.outWidth
        options.inSampleSize = 1
        if (height > HEIGHT || width > viewWidth) {
            // Example: a photo 3000 wide and 4000 high on a 1080-wide screen gives heightRatio
            // round(2.08)=2 and widthRatio round(2.78)=3; the smaller factor, 2, is used, so the
            // decode is 1500x2000.
            val heightRatio = (height * 1.0f / HEIGHT).roundToInt()
            val widthRatio = (width * 1.0f / viewWidth).roundToInt()
            options.inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(originPath, options)
    }

    fun getCompressedFile(absolutePath: String): File {
        val originFile = File(absolutePath)
        val cacheFile = File(originFile.parentFile, originFile.name + ".composeWriteTemp")
        // An existing cache copy is reused as it is, without being checked against the original.
        if (cacheFile.exists()) {
            return cacheFile
        }
        var outputStream: FileOutputStream? = null
        try {
            val bitmap = decodeSampledBitmap(absolutePath) ?: return originFile
            // Writing to a separate temp name and renaming afterwards means the cache name only
            // appears after the PNG has been written and flushed.
            val tempFile = File(originFile.parentFile, originFile.name + ".composeTemp")
            if (tempFile.exists()) {
                tempFile.delete()
            }
            outputStream = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            tempFile.renameTo(cacheFile)
            return cacheFile
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: Throwable) {
            }
        }
        return originFile
    }
}
