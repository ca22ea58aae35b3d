/*
 * Handles a second set of clicks for related screens, picked by the action code: submitting the
 * gesture password reset form, opening a tone popup, running a callback then closing, opening
 * compose from the read-mail sheet, or selecting the second reminder option.
 */
package app.listeners

import android.view.View
import com.sina.mail.controller.applocker.ForgetGesturePwdActivity
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.compose.ReadTraceNotVipDialog
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.view.timepicker.SearchDatePickerDialog

/**
 * Dispatch by action; every action other than 1 to 5 dismisses the SearchDatePickerDialog without
 * reporting a selection.
 */
class DismissClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            1 -> (target as ForgetGesturePwdActivity).apply {
                // performClick runs the submit button's own click listener, so both paths share
                // one submit.
                binding.submitButton.performClick()
            }
            2 -> (target as ComposeAiCardDialog).apply {
                showToneShiftPop()
            }
            3 -> (target as ReadTraceNotVipDialog).apply {
                // A null callback is skipped, but the dialog is still dismissed.
                callback?.invoke()
                dismiss()
            }
            4 -> (target as ReadMailBottomSheetDialog).apply {
                with(ReadMailBottomSheetDialog) { toCompose() }
            }
            5 -> (target as NewEmailReminderActivity).apply {
                selectOption(binding.secondRadio)
            }
            else -> (target as SearchDatePickerDialog).apply {
                dismiss()
            }
        }
    }
}
