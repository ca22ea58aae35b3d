/*
 * Shows a bottom-anchored dialog about a message recall, where the boolean argument
 * PARAM_WITHDRAWN picks the finished text and icon or the in-progress ones. onCreateDialog builds
 * a themed AppCompatDialog, onCreateView inflates the binding that onViewCreated then fills, and
 * onStart moves the window 62dp above the bottom with a 0.3 dim. A Runnable posted on the creating
 * thread's Looper dismisses the dialog after 3000 ms. onDismiss removes that Runnable so it cannot
 * fire after an earlier dismissal, and onDestroyView drops the binding.
 */
package com.sina.mail.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.binding.BindingAdapters
import app.common.dialog.DialogHelper
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.MailApp
import com.sina.mail.databinding.LayoutMessageWithdrawnDialogBinding
import com.sina.mail.free.R

class MessageWithdrawnDialog : BaseDialogFragment() {

    private var binding: LayoutMessageWithdrawnDialogBinding? = null
    /**
     * Null when the fragment is created on a thread without a Looper; the safe calls then skip
     * both scheduling and removing the auto-dismiss, so the dialog stays until dismissed some
     * other way.
     */
    private val handler = Looper.myLooper()?.let { Handler(it) }
    /**
     * Uses dismissAllowingStateLoss because the delayed run may come after the host has saved its
     * state.
     */
    private val autoDismissTask = Runnable { dismissAllowingStateLoss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), R.style.AppThemeOverlay_Dialog)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutMessageWithdrawnDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler?.removeCallbacks(autoDismissTask)
    }

    override fun onStart() {
        setDimAmount(0.3f)
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.x = 0
            // 距底部偏移 62dp，四舍五入为像素，非零值至少为 1 像素
            val context = MailApp.getInstance()
            val offsetDp = 62f
            var offsetY = 0
            if (offsetDp != 0f) {
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    offsetDp,
                    context.resources.displayMetrics
                )
                // Rounds half away from zero, e.g. 62dp at density 2.75 gives 170.5px, then 171.0,
                // stored as 171.
                offsetY = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                // Keeps a nonzero dp offset from collapsing to zero pixels on very low densities,
                // forcing at least one pixel with the offset's sign.
                if (offsetY == 0) {
                    offsetY = if (offsetDp > 0f) 1 else -1
                }
            }
            attributes.y = offsetY
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to assert because onCreateView assigns binding before this callback runs.
        val vb = binding!!
        // A missing argument defaults to false, which shows the in-progress text and icon.
        val success = requireArgs().getBoolean(PARAM_WITHDRAWN, false)
        vb.apply {
            if (success) {
                tvMessageWithdrawn.text = getString(R.string.message_withdrawn_tip)
                BindingAdapters.loadImage(
                    ivMessageWithdrawn,
                    R.drawable.ic_success_withdrawn
                )
            } else {
                tvMessageWithdrawn.text = getString(R.string.message_withdrawing_tip)
                BindingAdapters.loadImage(
                    ivMessageWithdrawn,
                    R.drawable.ic_doing_withdraw
                )
            }
        }
        // Cancelled again in onDismiss if the user closes the dialog first.
        handler?.postDelayed(autoDismissTask, 3000)
    }

    class DialogStyle : DialogHelper()
    class WithdrawnDialogKey : DialogHelper()

    companion object {
        const val PARAM_WITHDRAWN = "k_withdrawn"
        const val INITIAL_CODE = 0
    }
}
