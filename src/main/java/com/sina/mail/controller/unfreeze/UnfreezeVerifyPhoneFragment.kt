/*
 * First step of unfreezing: the user enters a phone number, and a tap on the next button sends it
 * as an asynchronous request, together with the email and token from the shared view model.
 * onActivityCreated wires everything once the view exists: the header email, the click listener,
 * two observers on the view model's LiveData, a text watcher and the keyboard. Results are not
 * handled here. They come back through verifyPhoneLiveData and errorMessage, which the observers
 * built with this fragment receive. viewModel must be assigned in onActivityCreated before onClick
 * runs, since onClick reads it.
 */
package com.sina.mail.controller.unfreeze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.account.AccountActionListener
import app.task.TaskKey
import app.unfreeze.UnfreezePhoneWatcher
import app.unfreeze.UnfreezeVerifyPhoneErrorObserver
import app.unfreeze.UnfreezeVerifyPhoneResultObserver
import app.util.common.CommonUtils

import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.mail.MailApp
import com.sina.mail.R as MailR
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.UnfreezeVerifyPhoneFMAT

class UnfreezeVerifyPhoneFragment : Fragment(), View.OnClickListener {
    lateinit var viewModel: UnfreezeViewModel
    /**
     * Read anew on each access from the app's current activity, which may not be this fragment's
     * host and may be null.
     */
    val mailActivity: SMBaseActivity? get() = MailApp.getInstance().currentActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the hosting UnfreezeActivity, so the SMS-code step sees the same email, token
        // and phone number; the cast throws if the fragment is hosted by any other activity.
        viewModel =
            ViewModelProvider(requireActivity() as UnfreezeActivity)[UnfreezeViewModel::class.java]
        requireView().findViewById<AppCompatTextView>(MailR.id.unFreezeTopEmail).text =
            viewModel.userEmail
        requireView().findViewById<MaterialButton>(MailR.id.unfreezeVerifyPhoneNext)
            .setOnClickListener(this)
        //监听发送短信结果并跳转页面
        viewModel.verifyPhoneLiveData.observe(viewLifecycleOwner, UnfreezeVerifyPhoneResultObserver(this))
        //发送短信失败处理
        viewModel.errorMessage.observe(viewLifecycleOwner, UnfreezeVerifyPhoneErrorObserver(this))
        requireView().findViewById<CleanableTextInputEditText>(MailR.id.unfreezeVerifyPhoneEt)
            .addTextChangedListener(UnfreezePhoneWatcher(this))
        CommonUtils.showKeyboardDelayed(requireView().findViewById<EditText>(MailR.id.unfreezeVerifyPhoneEt))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_unfreeze_verify_phone, container, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.unfreezeVerifyPhoneNext -> {
                CommonUtils.hideKeyboardForActivity(requireActivity())
                // Without a current activity the tap ends here, after the keyboard has already
                // been hidden and before any progress is shown.
                val baseAc = mailActivity?: return
                baseAc.showProgressDialog(true)
                // Only input exactly 11 characters long is accepted; digits are not checked. Any
                // other length becomes null: the progress closes and a toast is shown.
                val phoneNumStr: String? =
                    requireView().findViewById<CleanableTextInputEditText>(MailR.id.unfreezeVerifyPhoneEt)
                        .text.toString().takeIf {
                            it.length == 11
                        }
                if (phoneNumStr != null) {
                    val transactionManager = AccountActionListener.getInstance3()
                    val userEmail = viewModel.userEmail
                    val token = viewModel.token
                    // The key pairs a fixed name with the email, so requests for different
                    // accounts get different keys.
                    val taskKey = TaskKey("unfreezeVerifyPhone", userEmail)
                    // The progress dialog opened above stays open on this path; nothing in this
                    // method closes it.
                    transactionManager.execute2(
                        UnfreezeVerifyPhoneFMAT(userEmail, token, phoneNumStr, taskKey, transactionManager)
                    )
                } else {
                    baseAc.dismissProgressDialog()
                    baseAc.showToast("请检查手机号码是否正确")
                }
            }
        }
    }
}
