package com.sina.scanner

import android.graphics.Bitmap
import android.os.Looper
import app.main.MainActivityCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sina.lib.common.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** QR scan from an image: the scanner screen decodes a picked picture and hands the text to the screen that started it. */
@RunWith(RobolectricTestRunner::class)
class ScanCodeActivityTest {

    companion object {
        /** A picture on the device: [text] as a QR code (made with ZXing), or a blank one when [text] is null. */
        fun picture(text: String?): File {
            val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 240, 240) }
            val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
            for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix?.get(x, y) == true) -0x1000000 else -1)
            return File(RuntimeEnvironment.getApplication().cacheDir, "code.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
    }

    @Test
    fun aQrCodeInAPickedImageIsDecodedAndHandedOn() {
        val text = "https://mailhost.example/qrlogin?code=4711"
        val picked = picture(text)

        var handed: String? = null
        Scanner.setResultCallback(object : MainActivityCallback {
            override fun onScanResult(activity: BaseActivity, result: String): Boolean {
                handed = result
                return true
            }
        })
        val screen = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        screen.filePicker!!.onFilesPicked!!.invoke(listOf(picked.path))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (handed != null) break
            Thread.sleep(20)
        }
        assertEquals(text, handed)
    }
}
