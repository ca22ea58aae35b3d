/*
 * Shows the last screen of an unfreeze flow inside UnfreezeActivity, with its layout chosen by the
 * integer stored under K_SUCCEED_TYPE in the fragment arguments. It shares UnfreezeViewModel with
 * the host activity and reads the email, password and contentCode held there. The quick-unfreeze
 * button opens FPlusCenterActivity at "/checkout". When that activity returns a non-empty
 * paySucceedSid, the screen switches to the unfrozen state. The login button then signs in with
 * the stored credentials and either returns to the message list or closes the activity.
 */
package com.sina.mail.controller.paidservices.unfreeze

import app.binding.adapter.BindingAdapters
import app.event.RegisterEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.PasswordCredential
import com.sina.mail.databinding.UnfreezeResultFragmentBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import org.greenrobot.eventbus.EventBus

class UnfreezeResultFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Argument key whose expected values are the three V_ constants. Any other value matches
         * no branch, so the layout keeps its XML defaults.
         */
        const val K_SUCCEED_TYPE = "succeedType"
        const val V_SUCCEED_TYPE_MSG = 0
        const val V_SUCCEED_TYPE_PAY = 1
        const val V_SUCCEED_TYPE_HAS_COMMIT = 2

        /**
         * Request code that onActivityResult checks to recognise the checkout result.
         */
        private const val REQ_CODE_PAY = 1
    }

    private var _binding: UnfreezeResultFragmentBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: UnfreezeViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = UnfreezeResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        val activity = requireActivity() as UnfreezeActivity
        // Scoped to the activity, so every fragment in that activity gets the same instance and
        // its email, password and contentCode.
        viewModel = ViewModelProvider(activity).get(UnfreezeViewModel::class.java)

        viewModel.setCloseIcon.value = true

        // getInt returns 0 when the key is missing. 0 equals V_SUCCEED_TYPE_MSG, so a missing
        // argument shows the message-submitted layout.
        val type = requireArguments().getInt(K_SUCCEED_TYPE)
        when (type) {
            V_SUCCEED_TYPE_MSG -> {
                binding.unfreezeResultSubmitted.text = "解冻申请已提交"
                binding.unfreezeResultContent.visibility = View.VISIBLE
                val tip = "审核将在三个工作日左右完成，审核结果将通过短信发至：${viewModel.email}，请注意查收。"
                binding.unfreezeResultContent.text = tip
                binding.quickGroup.visibility = View.VISIBLE
                binding.btnLogin.visibility = View.GONE
            }
            V_SUCCEED_TYPE_PAY -> {
                binding.unfreezeResultSubmitted.text = "已成功解冻"
                binding.unfreezeResultContent.visibility = View.GONE
                binding.quickGroup.visibility = View.GONE
                binding.btnLogin.visibility = View.VISIBLE
            }
            V_SUCCEED_TYPE_HAS_COMMIT -> {
                // Replaces the success icon with a waiting icon. Content visibility is not set in
                // this branch, so it keeps the layout default.
                BindingAdapters.bindImageRequest(binding.ivSuccess, R.drawable.ic_wait_pass, null, 28f, null)
                binding.unfreezeResultSubmitted.text = "解冻申请已提交"
                binding.unfreezeResultContent.text = "您已提交过解冻申请，无需重复申请，审核将在3个工作日左右完成，审核结果会通过短信方式通知到您，请注意查收。"
                binding.quickGroup.visibility = View.VISIBLE
                binding.btnLogin.visibility = View.GONE
            }
        }

        binding.btnQuickUnfreezeLeft.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnLogin -> {
                val activity = requireActivity() as UnfreezeActivity
                val vmA = ViewModelProvider(activity).get(AccountViewModel::class.java)
                // The block waits until the lifecycle reaches at least CREATED. A failed
                // authNoThrow result finishes the activity rather than showing an error.
                lifecycleScope.launchWhenCreated {
                    val r = vmA.authNoThrow(PasswordCredential(viewModel.email, viewModel.password))
                    if (r.isSuccess) returnToMessageList()
                    else activity.finish()
                }
            }
            R.id.btn_quick_unfreeze_left -> {
                // The connect code is used only when no account credentials are present
                val intent = if (viewModel.email.isEmpty() && viewModel.password.isEmpty() && viewModel.contentCode.isNotEmpty()) {
                    FPlusCenterActivity.createIntent(
                            requireContext(), AuthKey.TempTokenByConnectCode(
                            viewModel.contentCode, "/checkout", FPlusCenterActivity.buildSidParams("fplus", listOf("fplus", "mailGuard"))
                    ), false, true
                    )
                } else FPlusCenterActivity.createIntent(
                        this.requireContext(), AuthKey.TempTokenByPwd(
                        viewModel.email, viewModel.password, "/checkout", FPlusCenterActivity.buildSidParams("fplus", listOf("fplus", "mailGuard"))
                ), false, true
                )

                // The result is handled in onActivityResult using REQ_CODE_PAY.
                startActivityForResult(intent, REQ_CODE_PAY)
            }
        }
    }

    private fun returnToMessageList() {
        val activity = requireActivity() as UnfreezeActivity
        val intent = MessageListActivity2.newIntent(activity)
        // With CLEAR_TOP, if a message list is already in the task, the activities above it are
        // removed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.launchActivity(intent, 0)

        activity.finish()
        // Posted after finish(), so any subscriber on the default EventBus still receives it while
        // this activity closes.
        EventBus.getDefault().post(RegisterEvent("registerSuccessFinishLoginActivity", true, null))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold. A cancelled checkout, null data, or a missing or empty
        // paySucceedSid leaves the screen unchanged.
        if (requestCode == REQ_CODE_PAY && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("paySucceedSid")?.let {
                if (it.isNotEmpty()) {
                    // Repeats the V_SUCCEED_TYPE_PAY layout and also sets the success icon, in
                    // case the waiting icon from V_SUCCEED_TYPE_HAS_COMMIT was showing.
                    binding.unfreezeResultSubmitted.text = "已成功解冻"
                    binding.unfreezeResultContent.visibility = View.GONE
                    binding.quickGroup.visibility = View.GONE
                    binding.btnLogin.visibility = View.VISIBLE
                    BindingAdapters.bindImageRequest(binding.ivSuccess, R.drawable.ic_freeze_success, null, 28f, null)
                }
            }
        }
    }
}
