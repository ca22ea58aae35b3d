/*
 * Runs the account-unfreeze step where the user sends an SMS upstream and then asks the server to
 * verify it. The phone number, message text and target number come from the activity-scoped
 * UnfreezeViewModel and are shown as styled instructions. The user can open an SMS app with the
 * message filled in, or press next to send the verify request through AccountActionListener. The
 * result reaches this screen only through the view model's verifySmsErrorShow and verifySmsSuccess
 * LiveData, which close the progress dialog and then show an error dialog or navigate to the
 * result screen.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.sina.lib.common.BaseFragment
import app.account.AccountActionListener
import app.task.TaskKey
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.UnfreezeVerifySmsCodeFragmentBinding
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.UnfreezeVerifyActiveFMAT
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone

class UnfreezeVerifySmsCodeFragment : BaseFragment(), View.OnClickListener {

    companion object {}

    /**
     * Set in onCreateView and cleared in onDestroyView; every `!!` access assumes it runs between
     * those two calls.
     */
    private var _binding: UnfreezeVerifySmsCodeFragmentBinding? = null

    lateinit var viewModel: UnfreezeViewModel
    /**
     * Assigned in onActivityCreated from the view model and read later for the upload number, the
     * message text and access_id.
     */
    private lateinit var unfreezeVerifyPhone: FMUnfreezeVerifyPhone


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the host UnfreezeActivity shares one view model with the earlier steps that
        // filled in email, password, phone and the verify data; the cast throws if another
        // activity hosts this fragment.
        viewModel = ViewModelProvider(requireActivity() as UnfreezeActivity).get(UnfreezeViewModel::class.java)
        _binding!!.unfreezeSmsNext.setOnClickListener(this)
        _binding!!.unfreezeSmsHelpBtn.setOnClickListener(this)

        // With no data from the earlier step, a toast is shown and the fragment pops back; the
        // return skips building the text and registering observers.
        unfreezeVerifyPhone = viewModel.unfreezeVerifyPhone ?: kotlin.run {
            Toast.makeText(requireContext(), requireContext().getString(R.string.data_load_fail),Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
            return
        }

        val phoneNumber = viewModel.phone
        val uploadPhoneContent = unfreezeVerifyPhone.upload_message
        val uploadPhoneNumber = unfreezeVerifyPhone.upload_number

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("请使用手机：")
        spannableStringBuilder.append(phoneNumber)
        // Each span covers only the segment just appended, from length minus the segment's length
        // up to length; for example, 6 chars followed by an 11-digit phone gives a bold range of 6
        // to 17. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from growing into that range.
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), spannableStringBuilder.length - phoneNumber.length, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("编辑短信")
        spannableStringBuilder.append(uploadPhoneContent)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), spannableStringBuilder.length - uploadPhoneContent.length, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("，发送到：")
        spannableStringBuilder.append(uploadPhoneNumber)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), spannableStringBuilder.length - uploadPhoneNumber.length, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The upload number gets both bold and the primary color over the same range.
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)), spannableStringBuilder.length - uploadPhoneNumber.length, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("，上行成功后，点击按钮验证。")

        _binding!!.unfreezeSmsContent.text = spannableStringBuilder

        // Both observers are tied to viewLifecycleOwner, so they are removed with the view. A new
        // observer receives the latest value, so an error reopens its dialog on view recreation
        // until it is reset to "".
        viewModel.verifySmsErrorShow.observe(viewLifecycleOwner, showErrorMessage)
        viewModel.verifySmsSuccess.observe(viewLifecycleOwner, showSucceed)
    }




    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.unfreezeSmsNext -> {
                // The progress dialog goes on the app's current activity; with no such activity,
                // no request is sent.
                getMailActivity()?.apply{
                    showProgressDialog(true)
                }?: return

                unfreezeActive()
            }

            R.id.unfreezeSmsHelpBtn ->{
                try {
                    val uploadPhoneNumber = unfreezeVerifyPhone.upload_number
                    val uploadPhoneContent = unfreezeVerifyPhone.upload_message

                    // ACTION_SENDTO with an smsto: URI targets SMS apps, and the "sms_body" extra
                    // fills in the message; if no app can handle it, startActivity throws and the
                    // catch shows a toast and logs the error.
                    val uri: Uri = Uri.parse("smsto:$uploadPhoneNumber")
                    val intent: Intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra("sms_body", uploadPhoneContent)
                    startActivity(intent)

                }catch (e: Exception){
                    Toast.makeText(requireContext(), "无法跳转到发送短信界面", Toast.LENGTH_SHORT).show()
                    SMLogger.getInstance().logErrorWithThrowable("JumpSendMessageError", "error: ", e)
                }
            }
        }
    }



    private fun unfreezeActive(){

        // Code and number are joined with no separator, so "86" and "12345" become "8612345".
        val phoneNumber = "${viewModel.phoneCode}${viewModel.phone}"

        // The result comes back as the "requestUnfreezeActiveAccount" event for this email.
        AccountActionListener.getInstance3().apply {
            // The listener passes itself as the task's receiver, and the key pairs
            // "unfreezeActive" with the email.
            execute2(UnfreezeVerifyActiveFMAT(
                viewModel.email, viewModel.password, phoneNumber, unfreezeVerifyPhone.access_id,
                TaskKey("unfreezeActive", viewModel.email), this
            ))
        }

    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = UnfreezeVerifySmsCodeFragmentBinding.inflate(inflater, container, false)

        return _binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so dropping the binding releases the view hierarchy.
        _binding = null
    }


    /**
     * An empty string means no pending error and is the value written back after the dialog. The
     * progress dialog is closed as failed first, and the error dialog opens from its onResult, so
     * the two never overlap.
     */
    private val showErrorMessage = Observer<String> { msg ->
        if(msg.isNotEmpty()) {

            getMailActivity()?.apply{
                dismissProgressDialog(
                    success = false,
                    onResult = { showErrorDialog(msg) }
                )
            }?: return@Observer

        }
    }


    private fun showErrorDialog(msg: String) {
        val activity = getMailActivity() ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = "提示"
            message = msg
            positiveText = "知道了"
            // Resetting to "" marks the error as handled, so the observer ignores it from then on.
            onPositiveClick = { viewModel.verifySmsErrorShow.value = "" }
        }
        activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
    }


    /**
     * Fires on any emitted value, null included, and ignores the payload.
     */
    private val showSucceed = Observer<Any?> {
        getMailActivity()?.dismissProgressDialog(onResult = unfreezeSucceedCallback)
    }


    /**
     * Runs after the progress dialog closes and ignores its argument; succeedType 0 is passed to
     * the result destination.
     */
    private val unfreezeSucceedCallback: (LottieProgressDialog?) -> Unit = {

        findNavController().navigate(R.id.unfreezeVerifySmsCodeToResult, bundleOf(Pair("succeedType", 0)))
    }



    /**
     * This is the app's foreground activity, which is not necessarily this fragment's host. It is
     * null when none is set.
     */
    fun getMailActivity(): SMBaseActivity? = MailApp.getInstance().currentActivity


}
