/*
 * Shows the number and SMS text a user must send to verify registration, and offers a shortcut
 * into the SMS app. The RegisterModel comes from the "k_register" argument in onViewCreated. The
 * Complete button acts by registerType: type 0 needs the terms checkbox and then runs
 * RegisterMission, type 2 runs it directly, and type 1 calls MailSyncManager.notifyChange. While
 * started the fragment listens on EventBus. A successful registerCheckPhoneNumberVerifyCode result
 * opens the password screen with the same model, and a failure carrying an SMException goes to
 * RegisterErrorTask.
 */
package com.sina.mail.controller.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.account.MailSyncManager
import app.ui.register.listeners.RegisterNetworkProtocolSpan
import app.ui.register.listeners.RegisterPrivacySpan
import app.ui.register.listeners.RegisterTosSpan
import app.event.PlainResultEvent
import account.task.RegisterErrorTask
import account.task.RegisterMission
import app.util.helpers.StringHelper
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.umeng.umcrash.UMCrash
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterMessageVerificationFragment : Fragment(), View.OnClickListener {

    /**
     * Null until onViewCreated reads the arguments, and stays null without them, in which case
     * every click except back does nothing.
     */
    private var registerModel: RegisterModel? = null

    override fun onClick(v: View?) {
       when (v?.id){
           R.id.messageVerification_quickSend -> registerModel?.let {
               try {
                   val phoneNumber = it.upload_number
                   val smsContent = registerModel?.upload_mesage
                   // ACTION_SENDTO with an smsto: URI targets messaging apps, and sms_body
                   // prefills the text; if no app handles it, startActivity throws
                   // ActivityNotFoundException, which the catch turns into a toast and a log
                   // entry.
                   val uri = Uri.parse("smsto:$phoneNumber")
                   val intent = Intent(Intent.ACTION_SENDTO, uri)

                   intent.putExtra("sms_body", smsContent)
                   startActivity(intent)
               } catch (e: Exception) {
                   Toast.makeText(requireContext(), "无法跳转到发送短信界面", Toast.LENGTH_SHORT).show()
                   StringHelper.logErrorMessage(e, "error: ", SMLogger.getInstance(), "JumpSendMessageError")
               }
           }
           R.id.messageVerification_Complete -> {
               // A null model, or a type other than 0, 1 or 2, makes the button do nothing.
               when(registerModel?.registerType) {
                   0 -> {
                       // Only type 0 checks the terms box, matching onViewCreated, which shows the
                       // terms row only for that type.
                       if (!requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked) {
                           val msg = getString(R.string.register_agree_protocol)
                           // With no current activity the dialog is skipped, but the return below
                           // still stops registration.
                           MailApp.getInstance().currentActivity?.let { ctx ->
                               val alert = BaseAlertDialog.AlertDialogBuilder().apply {
                                   setTitle("")
                                   setMessage(msg)
                                   positiveRes = R.string.confirm
                               }
                               ctx.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(ctx, alert)
                           }
                           return
                       }
                       registerModel?.let { RegisterMission(it).execute() }
                   }
                   1 -> {
                       // Type 1 skips both the terms check and RegisterMission, passing an empty
                       // string as the third argument.
                       registerModel?.let { MailSyncManager.getInstance().notifyChange(it.access_id, it.phoneNumber, "") }
                   }
                   2 -> {
                       registerModel?.let { RegisterMission(it).execute() }
                   }
               }
           }
           R.id.btnBack -> {
               Navigation.findNavController(v!!).navigateUp()
           }
       }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        return inflater.inflate(R.layout.fragment_register_message_verification, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        try {
            if (event.eventName == "registerCheckPhoneNumberVerifyCode") {
                if (event.success) {
                    val bundle = Bundle().apply {
                        putParcelable("k_register", registerModel)
                    }
                    // The controller is found through the Complete button, so the view must still
                    // exist; requireView throws once it is destroyed, and the catch below absorbs
                    // that.
                    val navController = Navigation.findNavController(requireView().findViewById(R.id.messageVerification_Complete))
                    // The model is passed on under "k_register", the same key this fragment reads
                    // from its own arguments.
                    navController.navigate(R.id.action_to_password, bundle)

                } else {
                    if (event.data is SMException) {
                        // Failures whose data is not an SMException are dropped with no feedback.
                        RegisterErrorTask(event.data, 0).execute()
                    }
                }
            }
        }catch (e: Exception){
            // Errors while handling the event go to the crash reporter as a custom log, and a
            // failure of the reporter itself is swallowed so nothing propagates out of the
            // subscriber.
            try {
                UMCrash.generateCustomLog(e,"RegisterMessageVerificationFragment -> onEvent")
            }catch (e: Throwable){ }
        }
    }

    override fun onStart() {
        super.onStart()
        // Because registration spans only onStart to onStop, results posted while the fragment is
        // stopped are not delivered to it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            registerModel = it.getParcelable("k_register")
            requireView().findViewById<AppCompatTextView>(R.id.messageVerification_send_number)!!.text = "请使用手机：${registerModel?.phoneNumber}"
            requireView().findViewById<AppCompatTextView>(R.id.messageVerification_upload_message)!!.text = "编辑短信：${registerModel?.upload_mesage}"
            requireView().findViewById<AppCompatTextView>(R.id.messageVerification_upload_number)!!.text = "发送到：${registerModel?.upload_number}"
        }

        requireView().findViewById<MaterialButton>(R.id.messageVerification_Complete)!!.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.messageVerification_quickSend)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)

        // Also false when registerModel is null, which hides the terms row.
        if (registerModel?.registerType == 0) {
            requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.VISIBLE
            val tosBuilder = SpannableStringBuilder()
            tosBuilder.append(getString(R.string.register_tos))
            // Clickable ranges inside the register_tos text
            tosBuilder.setSpan(RegisterNetworkProtocolSpan(this), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The offsets are fixed character positions in register_tos, so changing or
            // translating that string needs matching offsets here; a text shorter than 33
            // characters makes setSpan throw.
            tosBuilder.setSpan(RegisterTosSpan(this), 20, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tosBuilder.setSpan(RegisterPrivacySpan(this), 33, tosBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.text = tosBuilder
            // LinkMovementMethod lets the spans receive taps; without it the text shows but clicks
            // do nothing.
            requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.movementMethod = LinkMovementMethod.getInstance()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.GONE
        }
    }
}
