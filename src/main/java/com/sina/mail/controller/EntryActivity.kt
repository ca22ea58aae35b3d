/*
 * Startup screen that sends the user to the right place each time it resumes. On first run it
 * opens the guide; after that it loads accounts and opens either the message list or login. When
 * accounts exist, an incoming share or mailto intent is carried over as one extra on the message
 * list intent. initData stores this instance on the app object.
 */
package com.sina.mail.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.sina.lib.common.BaseApp
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.applocker.AppLockerExt
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.account.AccountViewModel

class EntryActivity : SMBaseActivity() {
        /**
         * Routing runs on every resume, not only on creation, so returning to this screen routes
         * again.
         */
        override fun onResume() {
            super.onResume()
            HttpLogger.getInstance().logDebug("EntryActivity-onResume", null)

            routeUser()
        }

        override fun initData(savedInstanceState: Bundle?) {
            MailApp.getInstance().entryActivity = this
        }

    companion object {
        private const val routeRequestCode = 0
    }


    fun routeUser() {
        Log.i("MailApp", "EntryActivity route")

        // The guide flag is saved before the guide launches, so the next resume skips it.
        if (!PushSettingsManager.getInstance().getBooleanPref("commonCategory", "guide_shown_1")) {
            PushSettingsManager.getInstance().putPreference("commonCategory", "guide_shown_1", true)

            val intent = Intent(this, GuideActivity::class.java)
            launchActivity(intent,routeRequestCode)
        } else {
            AppLockerExt.onAppLaunch()
            val viewModel =
                ViewModelProvider(this).get(AccountViewModel::class.java)

            // The coroutine suspends until the activity is started and is cancelled with its
            // lifecycle.
            lifecycleScope.launchWhenStarted {
                val accounts = viewModel.loadAccounts()
                if (accounts.isNotEmpty()) {
                    // Display inbox.
                    val intent = MessageListActivity2.IntentFactory.createIntent(this@EntryActivity)

                    var shareText: String? = null
                    var shareDataUri: ArrayList<Uri>? = null
                    var uri: Uri? = null

                    // SEND_MULTIPLE and SEND count only when a MIME type is set. For SEND,
                    // non-empty text wins over a stream. A mailto SENDTO without data returns
                    // without launching anything.
                    if (Intent.ACTION_SEND_MULTIPLE == this@EntryActivity.intent.action && this@EntryActivity.intent.type != null) {
                        shareDataUri = this@EntryActivity.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                    } else if (Intent.ACTION_SEND == this@EntryActivity.intent.action && this@EntryActivity.intent.type != null) {
                        val text = this@EntryActivity.intent.getStringExtra(Intent.EXTRA_TEXT)
                        if (text.isNullOrEmpty()) {
                            val uri = this@EntryActivity.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                            if (uri != null)
                                shareDataUri = arrayListOf(uri)
                        } else {
                            shareText = text
                        }
                    } else if (Intent.ACTION_SENDTO == this@EntryActivity.intent.action && this@EntryActivity.intent.scheme == "mailto") {
                        uri = this@EntryActivity.intent.data ?: return@launchWhenStarted
                    }

                    // At most one extra is attached: files first, then text, then the mailto Uri.
                    if (shareDataUri != null)
                        intent.putExtra("kShareFile", shareDataUri)
                    else if (shareText != null)
                        intent.putExtra("kShareText", shareText)
                    else if (uri != null) intent.putExtra("kShareUri", uri)

                    launchActivity(intent, routeRequestCode)
                } else {
                    // With no accounts, any cached "PushMsg" entry is removed before login opens,
                    // and the login intent is marked with bottomActivity.
                    val cache = BaseApp.instance.cache
                    if (cache.contains("PushMsg")) {
                        cache.map.remove("PushMsg")
                    }
                    val intent = Intent().apply {
                        setClass(this@EntryActivity, LoginActivity::class.java)
                        putExtra("bottomActivity", true)
                    }
                    launchActivity(intent, routeRequestCode)
                }
            }
        }
    }
}
