package com.sina.scanner

import android.os.Bundle
import android.widget.Button
import com.sina.lib.common.BaseActivity

/**
 * The scanner screen. The camera preview is a device; what this screen offers is scanning a QR
 * code from an image the user picks.
 */
abstract class SimpleScannerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "相册"
            setOnClickListener { pickImageFromGallery() }
        })
    }

    abstract fun pickImageFromGallery()
}
