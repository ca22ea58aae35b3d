/*
 * Second step: shows which text to send by SMS and to which number, then lets the user ask for the
 * account to be activated. onActivityCreated reads the result the first step saved in the shared
 * view model. If it is missing, the fragment shows a toast and navigates back without registering
 * any observers. Otherwise it keeps that result for onClick, which sends its access_id along with
 * the email, token and phone number. Activation outcomes come back through activeErrorMessage and
 * activeSuccess, which are watched by observers built with this fragment.
 */
package com.sina.mail.controller.unfreeze

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.account.AccountActionListener
import app.task.TaskKey
import app.unfreeze.UnfreezeVerifySmsCodeErrorObserver
import app.unfreeze.UnfreezeVerifySmsCodeResultObserver

import com.google.android.material.button.MaterialButton
import com.sina.lib.common.BaseFragment
import com.sina.mail.MailApp
import com.sina.mail.R as MailR
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.UnfreezeVerifyActiveFMAT
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone

class UnfreezeVerifySmsCodeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set only after verifyPhoneResult is found non-null; onClick reads it without a check.
     */
    lateinit var unfreezeVerifyPhone: FMUnfreezeVerifyPhone
    lateinit var viewModel: UnfreezeViewModel
    val mailActivity: SMBaseActivity? get() = MailApp.getInstance().currentActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.unfreeze_verify_sms_code_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(requireActivity() as UnfreezeActivity)[UnfreezeViewModel::class.java]
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(MailR.id.unFreezeTopEmail)
            .text = viewModel.userEmail
        requireView().findViewById<MaterialButton>(MailR.id.unfreezeSmsNext)
            .setOnClickListener(this)

        val context = requireContext()
        val drawableColor = R.color.unfreeze_sms_icon_color
        var drawableLeft = ContextCompat.getDrawable(context, R.drawable.ic_unfreeze_sms)
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same resource.
        drawableLeft = drawableLeft?.mutate()
        drawableLeft?.let {
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // these bounds the icon would have zero size.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        drawableLeft?.run {
            DrawableCompat.setTintList(
                this,
                ContextCompat.getColorStateList(context, drawableColor)
            )
        }

        requireView().findViewById<TextView>(MailR.id.unfreezeSmsSendTitle).setCompoundDrawables(
            drawableLeft,
            null,
            null,
            null
        )
        // The view model fills this when the phone request succeeds; null means this step was
        // reached without that data.
        val bData = viewModel.verifyPhoneResult
        if (bData == null) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(com.sina.mail.free.R.string.data_load_fail),
                Toast.LENGTH_SHORT
            ).show()
            findNavController().navigateUp()
            return
        }
        unfreezeVerifyPhone = bData
        // With an 11-character phone number, this title is 21 characters long: 6 before the number
        // and 4 after it.
        val verifyPhoneTitle = "请使用手机：${viewModel.phoneNumber}编辑短信"
        val upload_message = bData.upload_message
        val upload_number = bData.upload_number
        val verifyPhoneText = verifyPhoneTitle.let {
                val builder = SpannableStringBuilder()
                builder.append(it)
                builder.append(upload_message)
                // The bold span covers only the appended message; with a 21-character title and a
                // 6-character message, it spans 21 to 27.
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    builder.length - upload_message.length,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append("，发送到：")
                builder.append(upload_number)
                // After the 5-character separator the number starts at 32, so an 11-character
                // number is bold from 32 to 43.
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    builder.length - upload_number.length,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append("，上行成功后，点击按钮验证。")
                builder
            }
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(MailR.id.unfreezeSmsContent)
            .text = verifyPhoneText

        //激活错误时出弹窗
        viewModel.activeErrorMessage.observe(
            viewLifecycleOwner,
            UnfreezeVerifySmsCodeErrorObserver(this)
        )
        viewModel.activeSuccess.observe(
            viewLifecycleOwner,
            UnfreezeVerifySmsCodeResultObserver(this)
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.unfreezeSmsNext -> {
                // With no current activity, the tap does nothing.
                val baseAc = mailActivity ?: return
                baseAc.showProgressDialog(true)
                val phoneNumber = viewModel.phoneNumber
                val userEmail = viewModel.userEmail
                val token = viewModel.token
                // access_id is taken from the result the first step stored.
                val mVerifyPhone = unfreezeVerifyPhone
                val accessId = mVerifyPhone.access_id
                val transactionManager = AccountActionListener.getInstance3()
                val taskKey = TaskKey("unfreezeActive", userEmail)
                // The progress dialog opened above is not closed on this path.
                transactionManager.execute2(
                    UnfreezeVerifyActiveFMAT(userEmail, token, phoneNumber, accessId, taskKey, transactionManager)
                )
            }
        }
    }
}
