/*
 * Runs the READ_PHONE_STATE permission flow inside a view-less fragment that an activity attaches
 * through createAndAttach. Adding the fragment starts the check in onCreateView. The
 * PermissionsDispatcher companion class then calls the annotated methods: a rationale dialog
 * before asking again, a settings dialog after a denial or a never-ask-again answer, and
 * notifyDenied once the permission is held. Returning from settings with the stored request code
 * runs the check again.
 */
package com.sina.mail.controller.maillist

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class AdPermissionsHelper : BaseFragment() {

    companion object {

        private const val KEY_REQ_CODE_SETTING = "reqCodeSetting"

        /**
         * Removes any helper already attached under the class's simple name, so at most one
         * instance exists per activity, then adds the new one synchronously;
         * commitNowAllowingStateLoss lets this run even after the activity has saved its state.
         */
        fun createAndAttach(activity: AppCompatActivity, reqCodeSetting: Int, deniedCallback: (() -> Unit)?, settingsCancelCallback: (() -> Unit)?): AdPermissionsHelper {
            val fm = activity.supportFragmentManager
            val f = fm.findFragmentByTag(AdPermissionsHelper::class.java.simpleName)
            if (f != null) {
                fm.beginTransaction().remove(f).commitNowAllowingStateLoss()
                fm.executePendingTransactions()
            }
            val helper = AdPermissionsHelper()
                    .also {
                        it.saveRequestCode(reqCodeSetting)
                        it.deniedCallback = deniedCallback
                        it.settingsCancelCallback = settingsCancelCallback
                    }
            fm.beginTransaction().add(helper, AdPermissionsHelper::class.java.simpleName).commitNowAllowingStateLoss()
            fm.executePendingTransactions()

            return helper
        }
    }


    /**
     * These are set only by createAndAttach and are plain fields, so in a fragment recreated by
     * the system they are null and the invocations below do nothing.
     */
    private var deniedCallback: (() -> Unit)? = null
    private var settingsCancelCallback: (() -> Unit)? = null

    /**
     * The settings request code lives in the arguments Bundle, which is restored with the
     * fragment; the Bundle is created on first access, and a missing key reads as 0.
     */
    private val requestCode: Int get() = (arguments ?: Bundle().also { arguments = it }).getInt(KEY_REQ_CODE_SETTING)
    private fun saveRequestCode(reqCode: Int) = (arguments ?: Bundle().also { arguments = it }).putInt(KEY_REQ_CODE_SETTING, reqCode)

    private fun showOpenSettingDialog(@StringRes messageRes: Int) {
        // Dialogs need a BaseActivity for its dialog helper, so when the fragment is detached or
        // hosted elsewhere, nothing is shown.
        val act = activity as? BaseActivity ?: return

        val config = BaseAlertDialog.Builder("AdPHDialog").also {
            it.cancelable = false
            it.titleRes = R.string.permission_request_never_ask_again_title
            it.messageRes = messageRes
            it.positiveRes = R.string.permission_request_goto_setting
            it.negativeRes = R.string.permission_request_cancel
            // Opens this app's details page in system settings; the result returns to
            // onActivityResult under requestCode.
            it.positiveListener = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.parse("package:" + act.packageName)
                intent.data = uri
                startActivityForResult(intent, requestCode)
            }
            it.negativeListener = { settingsCancelCallback?.invoke() }
        }
        act.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(act, config)
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    fun showSettingDialogOnNeverAsk() {
        showOpenSettingDialog(R.string.PERMISSION_SETTING_READ_PHONE_STATE)
    }

    /**
     * A plain denial and a never-ask-again answer lead to the same settings dialog and message.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun showSettingDialogOnDenied() {
        showOpenSettingDialog(R.string.PERMISSION_SETTING_READ_PHONE_STATE)
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    fun showRationaleForRequest(request: PermissionRequest) {
        showRationaleDialog(R.string.PERMISSION_REQUEST_READ_PHONE_STATE, request)
    }

    private fun showRationaleDialog(@StringRes messageRes: Int, request: PermissionRequest) {
        val act = activity as? BaseActivity ?: return
        val config = BaseAlertDialog.Builder("AdPHDialog").also {
            it.cancelable = false
            it.titleRes = R.string.permission_request
            it.messageRes = messageRes
            it.positiveRes = R.string.permission_request_agree
            it.negativeRes = R.string.permission_request_cancel
            // proceed lets the dispatcher issue the system permission request, while cancel routes
            // to the denied handler.
            it.positiveListener = {
                request.proceed()
            }
            it.negativeListener = { request.cancel() }
        }
        act.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(act, config)
    }

    /**
     * The dispatcher calls this when READ_PHONE_STATE is granted, whether already held or granted
     * after the request, and it then runs deniedCallback.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun notifyDenied() {
        deniedCallback?.invoke()
    }

    fun retryPermissionRequest() {
        // This is skipped when the fragment has no host activity, since the check needs one.
        if (activity != null) {
            AdPermissionsHelperPermissionsDispatcher.notifyDeniedWithPermissionCheck(this@AdPermissionsHelper)
        }
    }

    fun hasReadPhoneStatePermission(context: Context): Boolean = PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the settings round trip started above triggers a recheck; other results pass
        // straight to super.
        if (requestCode == this.requestCode) {
            retryPermissionRequest()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Request the permission as soon as the fragment is attached.
        AdPermissionsHelperPermissionsDispatcher.notifyDeniedWithPermissionCheck(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Hands the grant results to the dispatcher, which picks notifyDenied, the denied handler
        // or the never-ask-again handler.
        AdPermissionsHelperPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
