/*
 * Shows a dialog fragment whose title, input hint and the visibility of an extra row of buttons
 * come from its arguments, and sends every button click to one onClick that branches on the view
 * id. The view binding exists only between onCreateView and onDestroyView, so each use of it must
 * fall inside that window. The report and forget-password buttons open other screens from the host
 * activity; the remaining ids are matched without further work.
 */
package com.sina.mail.newcore.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.setting.FeedbackActivity
import com.sina.mail.databinding.DialogResetPwdBinding
import com.sina.mail.free.R

class ResetPwdDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Read once, on first access, from the arguments bundle; a missing bundle or key yields an
     * empty string.
     */
    private val title by lazy { arguments?.getString("title") ?: "" }
    private val email by lazy { arguments?.getString("email") ?: "" }
    private val inputTips by lazy { arguments?.getString("input_tips") ?: "" }
    /**
     * Defaults to false, so without arguments the extra button row stays hidden.
     */
    private val showOtherBtn by lazy { arguments?.getBoolean("is_show_other_btn") ?: false }

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private var binding: DialogResetPwdBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Receives clicks from the five listeners attached in onViewCreated; a null view or an unknown
     * id matches no branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.resetPwdClose, R.id.cancel_button -> {
            }
            R.id.submit_btn -> {
                // The block runs once the fragment's lifecycle is at least CREATED and
                // dereferences binding, so it relies on the view still existing.
                lifecycleScope.launchWhenCreated {
                    binding!!.submitBtn.setProgress(50)
                }

            }
            R.id.report_button -> {
                // A fragment that is not attached has no activity, and the click is then ignored.
                val activity: Context = activity ?: return
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            R.id.forget_pwd_button -> {
                val activity: Context = activity ?: return
                activity.startActivity(
                    CommonWebViewActivity.createIntent(
                        activity,
                        "忘记密码",
                        "https://passport.example/forgot/forgot?entry=wapmail",
                        -2L,
                        true
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment adds the returned root itself.
        binding = DialogResetPwdBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Depends on onCreateView having set binding first, which the fragment lifecycle ensures.
        with(binding!!) {
            resetPwdTitle.text = title
            textview.text = inputTips
            // GONE also removes the row's space from the layout, not just its drawing.
            resetPwdOtherLayout.visibility = if (showOtherBtn) View.VISIBLE else View.GONE
            // this@ResetPwdDialog is needed because, inside with, plain this is the binding.
            submitBtn.setOnClickListener(this@ResetPwdDialog)
            cancelButton.setOnClickListener(this@ResetPwdDialog)
            forgetPwdButton.setOnClickListener(this@ResetPwdDialog)
            reportButton.setOnClickListener(this@ResetPwdDialog)
            resetPwdClose.setOnClickListener(this@ResetPwdDialog)
        }
    }

}
