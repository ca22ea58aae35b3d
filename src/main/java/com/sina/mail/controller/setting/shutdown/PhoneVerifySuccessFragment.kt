/*
 * Shows the last confirmation step of closing an account after phone verification, then reacts to
 * the results. onViewCreated builds a message with the account email in red and wires the cancel
 * and agree buttons to listeners that get this fragment. Results arrive as TextEvents on the main
 * thread while the fragment is resumed. A successful shutdown clears local data, through
 * AccountViewModel.logout for accounts without a pkey or through DeleteAccountTask otherwise, and
 * the resulting accountDeleteEvent leads to the final dialog. The account comes from the
 * activity-shared BindingPhoneViewModel and must be set before this view is created.
 */
package com.sina.mail.controller.setting.shutdown

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.sina.mail.model.proxy.AccountProxy
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.newcore.setting.SettingsActivity
import account.task.DeleteAccountTask
import app.event.TextEvent
import app.shutdown.listener.PhoneVerifyFinishListener
import app.shutdown.listener.ShutdownAccountClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneVerifySuccessFragment : BaseShutdownFragment() {

    /**
     * Scoped to the activity, so the account set in earlier steps of the flow is visible here.
     */
    val viewModel: BindingPhoneViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_phone_verify_success, container, false)
        return view
    }

    /**
     * Delivered only between onResume and onPause, because this fragment is registered with
     * EventBus only in that window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {
        // Only events for the account being shut down are handled
        if (event.title != viewModel.account.email) {
            return
        }
        when (event.eventName) {
            "requestShutdownAccountByPhone" -> {
                if (event.success) {
                    showProgress()
                    val tips = getString(R.string.shutdown_account_success_and_clean_local_data)
                    showTips(false, tips)
                    val email = viewModel.account.email
                    // An account of MailCore (not in the older tables) is removed from MailCore.
                    if (viewModel.account.pkey == null) lifecycleScope.launch {
                        // The logout result is reposted as an accountDeleteEvent with the email as
                        // title, so it passes the filter above and reaches the second branch.
                        val removed = ViewModelProvider(requireActivity())[AccountViewModel::class.java].logout(email)
                        EventBus.getDefault().post(TextEvent("accountDeleteEvent", email, removed.isSuccess, null))
                    } else DeleteAccountTask(viewModel.account).execute()
                    SMLogger.getInstance().logDebug("ShutdownAccount", "PhoneVerifySuccessFragment -> shutdown Success and clean local account data")
                } else {
                    // A null payload or one that is not an SMException shows the generic
                    // load-failure text.
                    showProgress(show = false, message = getErrorMessage(event.data as? SMException))
                    SMLogger.getInstance().logDebug("ShutdownAccount", "PhoneVerifySuccessFragment -> shutdown error")
                }
            }

            "accountDeleteEvent" -> {
                if (event.success) {
                    showProgress()
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    // Not cancelable, so the dialog can only close through confirm, which runs the
                    // navigation in the positive listener.
                    builder.cancelable = false
                    builder.titleRes = R.string.shutdown_account_success
                    builder.positiveRes = R.string.confirm
                    // With no accounts left, login opens on a cleared task. Otherwise settings
                    // opens, clearing activities above it.
                    builder.positiveListener = {
                        val allAccountList = runBlocking(Dispatchers.IO) { AccountProxy.getAllAccounts() }
                        if (allAccountList.size == 0) {
                            val intent = Intent(requireContext(), LoginActivity::class.java)
                            intent.putExtra("fromSettingActivity", false)
                            intent.putExtra("bottomActivity",true)
                            // NEW_TASK with CLEAR_TASK discards the whole existing task, so back
                            // cannot return to screens of the deleted account.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        } else {
                            // the settings screen that lists MailCore's accounts, as the drawer opens it
                            val intent = Intent(requireContext(), SettingsActivity::class.java)
                            // If SettingsActivity is already in the task, CLEAR_TOP finishes the
                            // activities above it instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                        SMLogger.getInstance().logDebug("ShutdownAccount", "PhoneVerifySuccessFragment -> shutdown success and intent allAccountList.size: ${allAccountList.size}")
                    }
                    // The dialog manager is null when the host is not an SMBaseActivity, and then
                    // no dialog appears.
                    getDialogManager()?.appoint(BaseAlertDialog.AlertDialogShower::class.java)?.show(requireActivity(),builder)

                    SMLogger.getInstance().logDebug("ShutdownAccount", "PhoneVerifySuccessFragment -> shutdown success and clean local success")

                } else {
                    // The server-side shutdown already succeeded and only local cleanup failed, so
                    // this dialog just informs, with no navigation listener.
                    showProgress()
                    var tips = getString(R.string.shutdown_account_success_but_login_out_error)
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.title = "提示"
                    builder.message = tips ?: "数据错误"
                    builder.negativeRes = R.string.cancel
                    builder.positiveRes = R.string.confirm
                    getDialogManager()?.appoint(BaseAlertDialog.AlertDialogShower::class.java)?.show(requireActivity(),builder)
                    SMLogger.getInstance().logDebug("ShutdownAccount", "PhoneVerifySuccessFragment -> shutdown success and clean local error")

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onResume() {
        super.onResume()
        // The isRegistered checks keep register from running twice, which EventBus rejects with an
        // exception, and keep unregister off an unregistered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val account = viewModel.account
        val email = account.email
        val rt: SpannableStringBuilder = SpannableStringBuilder()
        rt.append("验证成功！")
        rt.append("\n\n")
        rt.append("即将帮您注销账号：")
        rt.append(email)
        // The red span covers the last email.length characters, which is exactly the appended
        // email; for example, a 15-character email ending a 30-character builder spans 15 to 30.
        rt.setSpan(ForegroundColorSpan(Color.RED), rt.length - email.length, rt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rt.append("\n\n")
        rt.append("请您确认是否注销该账号?")
        // The bold span covers the last 12 characters, which is the whole confirmation question
        // just appended, since that string is 12 characters long.
        rt.setSpan(StyleSpan(Typeface.BOLD), rt.length - 12, rt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rt.append("\n")
        val textView = requireView().findViewById<AppCompatTextView>(R.id.verifySuccessMsg)
        textView.text = rt
        val cancel = requireView().findViewById<MaterialButton>(R.id.shutdownAccountCancel)
        // Both button listeners get this fragment, so they can use its helpers and the shared view
        // model.
        cancel.setOnClickListener(PhoneVerifyFinishListener(this))
        val agree = requireView().findViewById<MaterialButton>(R.id.shutdownAccountAgree)
        agree.setOnClickListener(ShutdownAccountClickListener(this))
    }
}
