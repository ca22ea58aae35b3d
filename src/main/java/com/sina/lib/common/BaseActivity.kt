/*
 * Base screen for the app's activities. It shows and settles tagged progress and alert dialogs
 * through one DialogHelper, starts other screens behind a navigation lock, shows toasts, and sets
 * the bar icon contrast from night mode. The many dialog aliases all return that same helper.
 * Every progress form funnels into showLottieProgress or updateProgressResult, so a dialog shown
 * under a tag is later dismissed or given a result by that tag. The lock is set when a start is
 * attempted and cleared in onResume, in onActivityResult, or when the start throws.
 */
package com.sina.lib.common

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.widget.ClickThrottleListener
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicInteger

/**
 * The empty onClick lets subclasses pass this as a view's click listener and handle clicks by
 * overriding onClick.
 */
open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Tag used by every progress form that omits one, so those calls all reach the same
         * dialog.
         */
        const val FTAG_DEFAULT_PROGRESS = "defaultProgress"
    }

    private var mAlertDialog: MaterialDialog? = null
    private var clickProxy = ClickThrottleListener(this)
    /**
     * While true, startActivityWithLock ignores calls; onResume, onActivityResult and a failed
     * start set it back to false.
     */
    private var mNavigationLock = false
    /**
     * Built on first access, which onCreate makes after super.onCreate; it wraps this window and
     * its decor view.
     */
    val windowInsetsController by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }
    /**
     * True between onResume and onPause; only this class can set it.
     */
    var isResume = false
        private set

    /**
     * One helper per activity; the aliases below and BaseFragment.dialogHelper all hand out this
     * instance.
     */
    val dialogHelper: DialogHelper = DialogHelper()

    /** The name most screens use for [dialogHelper]. */
    val dialogManager: DialogHelper get() = dialogHelper

    fun dialogManager(): DialogHelper = dialogHelper

    // Further names the screens give the same helper.
    fun dialogHelper(): DialogHelper = dialogHelper
    val dialogHelperProvider: DialogHelper get() = dialogHelper
    fun dialogHelperProvider(): DialogHelper = dialogHelper
    fun dialogHelpers(): DialogHelper = dialogHelper
    fun getDialogHelpers(): DialogHelper = dialogHelper
    fun getDialogHelperManager(): DialogHelper = dialogHelper
    val sheetDialogMgr: DialogHelper get() = dialogHelper
    val dialogFactory: DialogHelper get() = dialogHelper

    /** Neither finishing nor destroyed, so dialogs and fragments may still be shown on it. */
    val isAlive: Boolean get() = !isFinishing && !isDestroyed

    fun showServerConnectError() {
        // The alert shower comes from dialogHelper by its type; the title and message are fixed
        // text, and there is only a confirm button.
        dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, BaseAlertDialog.AlertDialogBuilder().apply {
            title = "服务器连接失败"
            message = "请检查配置是否正确以及确保网络通畅"
            positiveRes = R.string.confirm
        })
    }

    @JvmOverloads
    fun showLottieProgress(
        tips: String = "",
        @StringRes tipsRes: Int = 0,
        cancelable: Boolean,
        tag: String = FTAG_DEFAULT_PROGRESS,
    ): LottieProgressDialog {
        // The builder carries the tag, so a later updateProgressResult with the same tag finds
        // this dialog; the launcher shows it on this activity and returns it.
        var progressArgs = LottieProgressDialog.Builder(tag).apply {
            this.cancelable = cancelable
            this.tips = tips
            this.tipsRes = tipsRes
        }
        return dialogHelper.getHelper(LottieProgressDialog.Launcher::class.java).show(this, progressArgs)
    }

    @JvmOverloads
    fun updateProgressResult(
        tag: String = FTAG_DEFAULT_PROGRESS,
        result: Boolean? = null, resultTips: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) {
        // A null result only closes the dialog under tag, and onResult is not called.
        if (result == null) {
            dialogHelper.dismissByTag(tag)
        } else {
            // The cast gives null when no fragment has this tag or it is of another type; onResult
            // then runs at once with null, so the caller still gets its callback.
            var dialog = dialogHelper.getFragmentByTag(tag) as? LottieProgressDialog
            if (dialog != null) {
                dialog.setResult(result, resultTips, onResult)
            } else {
                onResult?.invoke(null)
            }
        }
    }

    /**
     * Uses the default tag with text tips and no string resource.
     */
    fun showProgress(tips: String, cancelable: Boolean) {
        showLottieProgress(tips, cancelable = cancelable)
    }

    // The forms the screens call for the progress dialog. Each shows it under a tag, or settles
    // it: a null success dismisses it, true or false shows that result with the message first.
    @JvmOverloads
    fun showProgressDialogDefault(
        cancelable: Boolean = false, message: String? = null,
        @StringRes messageResId: Int = 0, tag: String = FTAG_DEFAULT_PROGRESS,
    ): LottieProgressDialog = showLottieProgress(message ?: "", messageResId, cancelable, tag)

    /**
     * A null message becomes empty tips, with no resource id and the default tag.
     */
    @JvmOverloads
    fun showProgressDialog(cancelable: Boolean = false, message: String? = null): LottieProgressDialog =
        showProgressDialogDefault(cancelable, message)

    /**
     * Same as showProgressDialogDefault, with the tag before the resource id; showLoadingDialog
     * below is identical.
     */
    @JvmOverloads
    fun showLoading(
        cancelable: Boolean = false, message: String? = null, tag: String = FTAG_DEFAULT_PROGRESS,
        @StringRes messageResId: Int = 0,
    ): LottieProgressDialog = showLottieProgress(message ?: "", messageResId, cancelable, tag)

    @JvmOverloads
    fun showLoadingDialog(
        cancelable: Boolean = false, message: String? = null, tag: String = FTAG_DEFAULT_PROGRESS,
        @StringRes messageResId: Int = 0,
    ): LottieProgressDialog = showLottieProgress(message ?: "", messageResId, cancelable, tag)

    /**
     * Always settles the default-tag dialog; for example, (true, msg) shows success with msg, and
     * calling with no arguments dismisses it.
     */
    @JvmOverloads
    fun setProgressResultDefault(
        success: Boolean? = null, message: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) = updateProgressResult(FTAG_DEFAULT_PROGRESS, success, message, onResult)

    @JvmOverloads
    fun dismissProgressDialog(
        success: Boolean? = null, message: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) = updateProgressResult(FTAG_DEFAULT_PROGRESS, success, message, onResult)

    /**
     * A null tag falls back to the default, so dismissLoading(null) still closes the default
     * progress dialog.
     */
    @JvmOverloads
    fun dismissLoading(
        tag: String? = FTAG_DEFAULT_PROGRESS, success: Boolean? = null, message: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) = updateProgressResult(tag ?: FTAG_DEFAULT_PROGRESS, success, message, onResult)

    @JvmOverloads
    fun dismissLoadingDialog(
        tag: String? = FTAG_DEFAULT_PROGRESS, success: Boolean? = null, message: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) = updateProgressResult(tag ?: FTAG_DEFAULT_PROGRESS, success, message, onResult)

    /**
     * Open so a subclass can show messages another way; by default a null or empty message shows
     * nothing.
     */
    open fun showMessage(message: String?) = showToast(message)

    /** Starts the screen; the navigation lock keeps a second tap from starting it twice. */
    fun startActivityWithCallback(intent: Intent) = startActivityWithLock(intent)

    /**
     * A null requestCode starts without a result; any number, 0 included, goes through
     * startActivityForResult.
     */
    fun launchForResult(intent: Intent, requestCode: Int?) = startActivityWithLock(intent, requestCode)

    fun launchIntent(intent: Intent, requestCode: Int?) = startActivityWithLock(intent, requestCode)

    fun launchActivityForResult(intent: Intent, requestCode: Int) = startActivityWithLock(intent, requestCode)

    fun start(intent: Intent, requestCode: Int?) = startActivityWithLock(intent, requestCode)

    /** SMBaseActivity gives this its own lock. */
    open fun launchActivity(intent: Intent, requestCode: Int?) = startActivityWithLock(intent, requestCode)

    /** The screen's toolbar as its action bar, with the title and a back arrow. */
    fun setupToolbar(toolbar: Toolbar, title: CharSequence?) {
        // supportActionBar is read after setSupportActionBar, so the title and up arrow apply to
        // this toolbar.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
    }

    open fun showToast(s: String?) {
        // Null and empty strings are dropped without a toast.
        if (!s.isNullOrEmpty()) {
            Toast.makeText(applicationContext, s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // Returning to the foreground releases the lock, so a screen started earlier no longer
        // blocks the next start.
        mNavigationLock = false
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        // isResume is cleared before super.onPause, so code that runs during the pause already
        // sees false.
        isResume = false
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returning result also frees the lock, whether or not onResume follows.
        mNavigationLock = false
    }

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the night bits of uiMode are compared; night mode turns light-appearance off (light
        // icons on dark bars), and otherwise dark icons are used on light bars.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.isAppearanceLightNavigationBars = false
        } else {
            windowInsetsController.isAppearanceLightStatusBars = true
            windowInsetsController.isAppearanceLightNavigationBars = true
        }
    }

    private val nextLocalRequestCode = AtomicInteger()

    @JvmOverloads
    fun startActivityWithLock(intent: Intent?, requestCode: Int? = null) {
        // A null intent only shows the failure toast and leaves the lock as it was.
        if (intent == null) {
            showToast("启动失败")
            return
        }
        // While locked, a call is ignored silently; for example, two fast taps before the next
        // onResume start one screen.
        if (!mNavigationLock) {
            mNavigationLock = true
            try {
                if (requestCode == null) {
                    startActivity(intent)
                } else {
                    startActivityForResult(intent, requestCode)
                }
            } catch (e: Exception) {
                showToast("启动失败")
                mNavigationLock = false
            }
        }
    }

}
