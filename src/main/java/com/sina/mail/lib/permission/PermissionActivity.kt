/*
 * Screen that receives a MultiPermissionsRequest and asks the system for its permissions right
 * away. It returns the permission names and grant results in a RESULT_OK intent. When the screen
 * pauses, a delayed runnable shows the tips container, and stopping cancels it. A missing request
 * finishes the screen at once with RESULT_CANCELED. Transition animations are turned off when it
 * finishes.
 */
package com.sina.mail.lib.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat

class PermissionActivity : AppCompatActivity() {

    companion object {
        internal const val keyRequest = "request"

        /**
         * A missing request is parsed as denied or as an empty map.
         */
        private const val defaultCode = Activity.RESULT_CANCELED
    }

    /**
     * Read on first access from the extra that the contracts put under keyRequest.
     */
    private val requestLazy = lazy {
        intent.getParcelableExtra<MultiPermissionsRequest>(keyRequest)
    }

    private val containerLazy = lazy {
        this@PermissionActivity.findViewById<ViewGroup>(R.id.containerPermission)
    }
    private val iconViewLazy = lazy {
        this@PermissionActivity.findViewById<AppCompatImageView>(R.id.icPermissionIcon)
    }
    private val titleViewLazy = lazy {
        this@PermissionActivity.findViewById<AppCompatTextView>(R.id.tvPermissionTipsTitle)
    }
    private val contentViewLazy = lazy {
        this@PermissionActivity.findViewById<AppCompatTextView>(R.id.tvPermissionTipsContent)
    }

    /**
     * Main-looper handler, so the runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // shows the permission tips while the system permission dialog covers this screen
    private val showTipsRunnable = Runnable {
        containerLazy.value?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        val iconView = iconViewLazy.value
        val titleView = titleViewLazy.value
        val contentView = contentViewLazy.value

        val request = requestLazy.value
        if (request == null) {
            setResult(defaultCode)
            finish()
            return
        }
        // Only request code 11 is matched in onRequestPermissionsResult, so only this request
        // produces a result.
        ActivityCompat.requestPermissions(this, request.permissions, 11)
    }

    override fun onPause() {
        super.onPause()
        // Because of the 380 ms delay, a pause followed by onStop within that time never shows the
        // tips.
        handler.postDelayed(showTipsRunnable, 380)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(showTipsRunnable)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11 -> {
                // The names and results go back as parallel arrays in the order the system reports
                // them.
                setResult(RESULT_OK,Intent().apply {
                    putExtra("com.sina.mail.PERMISSIONS", permissions)
                    putExtra("com.sina.mail.PERMISSION_GRANT_RESULTS", grantResults)
                })
                finish()
            }
        }
    }

    /**
     * Zero animations are applied after every finish path, so the screen closes without a visible
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
