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

    @Test
    fun aQrCodeInAPickedImageIsDecodedAndHandedOn() {
        val app = RuntimeEnvironment.getApplication()
        val text = "https://mailhost.example/qrlogin?code=4711"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) -0x1000000 else -1)
        val picked = File(app.cacheDir, "code.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }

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
