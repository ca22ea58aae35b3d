/*
 * Checks for a newer app build, offers it in a dialog, downloads the package and opens the system
 * installer. execute registers on the event bus and starts a remote version check, and
 * onSettingEvent receives the result on the main thread, filters it by version code and minimum
 * SDK, and shows the offer. Accepting calls downloadApk, which builds its own HTTP client whose
 * progress interceptor reports through onProgress, then writes the body to a file.
 * missionCompleted dismisses the progress dialog, unregisters from the bus and, on success,
 * launches the install intent, while download failures go through showRetryDialog, which restarts
 * the check.
 */
package com.sina.mail.command

import org.greenrobot.eventbus.EventBus

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.GsonBuilder
import app.task.TaskKey
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.CheckUpdateSMAT
import com.sina.mail.model.dao.http.DownloadProgressInterceptor
import com.sina.mail.model.dao.http.SMGsonConverterFactory
import com.sina.mail.model.dao.http.ProgressListener
import com.sina.mail.model.dao.http.SinaMailAPI
import com.sina.mail.model.dao.http.UserAgentInterceptor
import com.sina.mail.model.dvo.gson.SinaMailAPPVersion
import app.account.SettingsMenuBuilder
import com.sina.mail.util.PathUtil
import com.sina.mail.util.FreeMailApiClient
import app.event.SimpleEvent
import okio.BufferedSink
import okio.buffer
import okio.sink
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class UpgradeAppCommand : BaseCommand(true, null), ProgressListener {
    /**
     * Copied from the offered version, and when true no dialog can be cancelled or dismissed with
     * a negative button.
     */
    private var mForce: Boolean = false
    /**
     * Set in onResponse just before missionCompleted(true), which reads it to find the file to
     * install.
     */
    private var mDownloadPath: String? = null
    /**
     * Kept as a field so onProgress can update it and missionCompleted can dismiss it.
     */
    private var mDownloadProgressDialog: MaterialDialog? = null


    override fun execute(): Boolean {
        // The flag lives in the companion object, so it is shared by every instance and only the
        // first execute call in the process goes further; later calls return false.
        if (executed) {
            return false
        }
        executed = true
        if (!super.execute()) return false
        // Registration comes before the check starts, so the completion event cannot arrive while
        // nothing is subscribed.
        EventBus.getDefault().register(this)
        SettingsMenuBuilder.getInstance().let { proxy ->
            proxy.execute2(CheckUpdateSMAT(TaskKey("checkUpdate", ""), proxy))
        }
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)

        // Dismissed before the installer opens or the flow ends, whichever way the mission
        // finished.
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog!!.dismiss()
            mDownloadProgressDialog = null
        }

        // After this the command no longer receives check results, so a later event named
        // checkUpdateRequestCompleted is ignored.
        EventBus.getDefault().unregister(this)
        val topActivity = MailApp.getInstance().currentActivity

        if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed) {
            return
        }
        topActivity.runOnUiThread(Runnable {
            // Checked again inside the runnable because the activity may finish between posting
            // and running.
            if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed) {
                return@Runnable
            }
            if (succeed) {
                val apkFile = File(mDownloadPath!!)
                if (!apkFile.exists()) {
                    return@Runnable
                }
                val i = Intent(Intent.ACTION_VIEW)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                var uri: Uri? = null
                try {
                    // A content URI is needed to hand the file to the installer; if the provider
                    // cannot map the file, a toast is shown and nothing is launched.
                    uri = FileProvider.getUriForFile(topActivity, MailApp.getInstance().fileProviderAuthority(), apkFile)
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    topActivity.showToast("安装失败，请前往应用市场更新")
                    return@Runnable
                }
                // This MIME type makes the system route the intent to the package installer.
                i.setDataAndType(uri, "application/vnd.android.package-archive")

                topActivity.startActivity(i)
            }
        })
    }


    /**
     * Runs on the main thread because it builds and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingEvent(event: SimpleEvent) {
        // Events with any other name fall through and are ignored.
        if (event.eventName == "checkUpdateRequestCompleted") {
            if (!event.success) {
                missionCompleted(false)
                return
            }

            val appVersion = event.data as SinaMailAPPVersion
            val remoteVersionCode = appVersion.versionCode
            var versionCode = 0
            val context = MailApp.getInstance()
            try {
                // If the lookup fails, versionCode stays 0, so any positive remote code counts as
                // newer.
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // For example, remote 120 against local 118 goes on to the offer, while remote 118 or
            // lower ends the mission unsuccessfully.
            if (remoteVersionCode <= versionCode) {
                missionCompleted(false)
                return
            }
            // A build that needs a newer SDK than the device has is never offered.
            if (Build.VERSION.SDK_INT < appVersion.minSdk) {
                missionCompleted(false)
                return
            }

            val topActivity = MailApp.getInstance().currentActivity

            if (topActivity == null) {
                missionCompleted(false)
                return
            }

            mForce = appVersion.isForce

            // Dialog offering the new version
            val dialog = MaterialDialog.Builder(topActivity).apply {
                canceledOnTouchOutside(false)
                title("发现新版本 ${appVersion.versionName}")
                content(appVersion.updateDesc)
                positiveText("下载并更新")
                // Handles every button; with mForce set only the positive button exists, so the
                // else branch then runs only if another action is delivered.
                onAny { dialog, which ->
                    if (which == DialogAction.POSITIVE) {
                        downloadApk(appVersion)
                    } else {
                        missionCompleted(false)
                    }
                }
                if (mForce) {
                    cancelable(false)
                } else {
                    negativeText("下次再说")
                }
            }.build()

            dialog.show()
            topActivity.setDialog(dialog)
        }
    }

    /**
     * The retry dialog reuses the mForce rule: a forced update offers only the retry button.
     */
    private fun createRetryDialogBuilder(ac: SMBaseActivity): MaterialDialog.Builder {
        return MaterialDialog.Builder(ac).apply {
            canceledOnTouchOutside(false)
            title("下载失败请重试")
            positiveText("重试")
            // Retry repeats the version check rather than the download; the command is still
            // registered, so the new result reaches onSettingEvent and a fresh offer dialog.
            onPositive { dialog, which ->
                // Request the update info again
                val proxy = SettingsMenuBuilder.getInstance()
                proxy.execute2(CheckUpdateSMAT(TaskKey("checkUpdate", ""), proxy))
            }

            if (mForce) {
                cancelable(false)
            } else {
                negativeText("下次再说")
                onNegative { dialog, which -> missionCompleted(false) }
            }
        }
    }

    private fun showRetryDialog() {
        val topActivity = MailApp.getInstance().currentActivity ?: return

        if (topActivity.isFinishing || topActivity.isDestroyed) {
            return
        }

        // Posted to the UI thread because this is called from the download callbacks, which run on
        // the worker executor.
        topActivity.runOnUiThread(Runnable {
            val builder = createRetryDialogBuilder(topActivity)
            topActivity.setDialog(builder.show())
        })
    }

    /**
     * 下载安装包
     * @param appVersion 新的版本信息
     */
    private fun downloadApk(appVersion: SinaMailAPPVersion) {
        val topActivity = MailApp.getInstance().currentActivity ?: run {
            missionCompleted(false)
            return
        }
        // Progress dialog shown while the package downloads
        mDownloadProgressDialog = MaterialDialog.Builder(topActivity).apply {
            cancelable(false)
            title("请稍候")
            titleGravity(GravityEnum.CENTER)
            content("正在为您下载最新版本的APP...")
            // Determinate progress with a maximum of 100, matching the percentage computed in
            // onProgress.
            progress(false, 100, true)
            widgetColor(ContextCompat.getColor(topActivity, R.color.colorProgress))
        }.build()
        mDownloadProgressDialog!!.show()
        topActivity.setDialog(mDownloadProgressDialog!!)
        mDownloadProgressDialog!!.setProgress(0)

        val retrofitConfig = FreeMailApiClient.getInstance()

        // Used as Retrofit's callback executor, so onResponse and onFailure run on this single
        // worker thread, where the file write happens. Both callbacks shut it down.
        val executor = Executors.newFixedThreadPool(1)

        val logging = HttpLoggingInterceptor(retrofitConfig.logger)
        logging.level = HttpLoggingInterceptor.Level.BASIC

        // Reports bytes read back to this command through onProgress.
        val progressInterceptor = DownloadProgressInterceptor(this)
        val httpClient = OkHttpClient().newBuilder().apply {
            connectTimeout(20L, TimeUnit.SECONDS)
            readTimeout(20L, TimeUnit.SECONDS)
            writeTimeout(20L, TimeUnit.SECONDS)
            addInterceptor(UserAgentInterceptor())
            addInterceptor(logging)
            addInterceptor(progressInterceptor)
        }.build()

        val gson = GsonBuilder().setLenient().create()
        val builder = Retrofit.Builder().apply {
            baseUrl(com.sina.mail.fmcore.rest.FMApiManager.baseUrl)
            client(httpClient)
            addConverterFactory(SMGsonConverterFactory.create(gson))
            callbackExecutor(executor)
        }

        val retrofit = builder.build()

        val sinaMailAPI = retrofit.create(SinaMailAPI::class.java)
        // The download address comes from the version info, not from a fixed endpoint.
        val call = sinaMailAPI.download(appVersion.downloadUrl)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                executor.shutdown()
                showRetryDialog()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                executor.shutdown()
                if (response.isSuccessful) {
                    var sink: BufferedSink? = null
                    try {
                        // The file is named after the remote version code, so version 120 is
                        // written to "120.apk". Any older copy is deleted first.
                        mDownloadPath = PathUtil.getFilePath("${appVersion.versionCode}.apk")
                        val apkFile = File(mDownloadPath!!)
                        if (apkFile.exists()) {
                            apkFile.delete()
                        }

                        // The stream is opened with append set to false, so the file is written
                        // from the start.
                        sink = FileOutputStream(apkFile, false).sink().buffer()
                        sink.writeAll(response.body()!!.source())
                        sink.flush()
                        // Only reached after the whole body has been written and flushed.
                        missionCompleted(true)
                    } catch (e: Exception) {
                        // Any write failure, including a missing body, shows the retry dialog
                        // instead of installing.
                        showRetryDialog()
                        e.printStackTrace()
                    } finally {
                        // Errors from closing are swallowed, and the response body is closed on
                        // every path.
                        try {
                            sink?.close()
                        } catch (e: IOException) {
                        }
                        response.body()?.close()
                    }
                } else {
                    showRetryDialog()
                }
            }
        })
    }


    /**
     * Converts bytes read into a whole percentage; for example, 2,500,000 of 10,000,000 bytes
     * gives 25.
     */
    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Updates are dropped once the dialog has been dismissed or cleared.
        if (mDownloadProgressDialog == null || !mDownloadProgressDialog!!.isShowing) {
            return
        }

        // A zero content length would divide by zero, so progress stays at 0.
        val p = if (contentLength == 0L) {
            0f
        } else {
            (bytesRead * 100f) / contentLength
        }

        mDownloadProgressDialog?.setProgress(p.toInt())
    }

    companion object {
        /**
         * Static, so the single-run rule in execute spans every instance of the command.
         */
        private var executed = false
    }
}
