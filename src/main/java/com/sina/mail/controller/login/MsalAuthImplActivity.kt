/*
 * Hosts the browser-based Microsoft login screen built on MsalAuthActivity. It supplies that
 * screen's progress bar, container and content from one lazily inflated binding, and reuses the
 * app's shared OkHttp client. Before the base onCreate runs, it matches the status and navigation
 * bar icon colours to the system night mode. Afterwards it installs the toolbar as the action bar
 * and adds a cancel menu item that acts like the back button.
 */
package com.sina.mail.controller.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsControllerCompat
import com.sina.mail.databinding.ActivityMsalAuthBinding
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.free.R
import com.sina.mail.lib.msal.MsalAuthActivity
import okhttp3.OkHttpClient

class MsalAuthImplActivity : MsalAuthActivity() {

    /**
     * Lazy, so the three view getters all return parts of the same inflated layout.
     */
    private val binding by lazy {
        ActivityMsalAuthBinding.inflate(layoutInflater)
    }
    private val windowInsetsController by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }
    override fun getProgressBar(): ProgressBar = binding.progressBar

    override fun getContainerLayout(): FrameLayout = binding.container

    override fun createContentView(): View = binding.root

    override fun createHttpClient(): OkHttpClient = FMApiManager.okHttpClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // Masks uiMode down to its night bits. Any value other than UI_MODE_NIGHT_YES, including
        // undefined, is treated as a light theme.
        val nightMode =
            resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        val isDarkTheme = nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
        windowInsetsController.apply {
            if (isDarkTheme) {
                // 深色系统主题, 需要设置状态栏和导航栏图标为 浅色
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            } else {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
        super.onCreate(savedInstanceState)
        binding.run {
            toolbar.rootView.title = "Microsoft邮箱登录"
            setSupportActionBar(toolbar.rootView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Cancel goes through onBackPressed, so it takes the same exit path as the system back
            // button.
            R.id.action_cancel -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


}
