package app.listeners

import android.view.View
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity
import com.sina.mail.controller.applocker.ForgetGesturePwdActivity
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.compose.ReadTraceNotVipDialog
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.view.timepicker.SearchDatePickerDialog

/**
 * Dispatch by action; every action other than 0 to 5 dismisses the SearchDatePickerDialog without
 * reporting a selection.
 */
class DismissClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as HwTxtPlayActivity).apply {
                // A click while u is already hidden does nothing.
                if (this.u.isShowing) this.u.dismiss()
            }
            1 -> (target as ForgetGesturePwdActivity).apply {
                ForgetGesturePwdActivity.onSubmitClick(this)
            }
            2 -> (target as ComposeAiCardDialog).apply {
                ComposeAiCardDialog.showToneShiftPop(this)
            }
            3 -> (target as ReadTraceNotVipDialog).apply {
                // callback runs before dismiss(); a null callback still dismisses.
                callback?.invoke()
                dismiss()
            }
            4 -> (target as ReadMailBottomSheetDialog).apply {
                ReadMailBottomSheetDialog.compose(this)
            }
            5 -> (target as NewEmailReminderActivity).apply {
                selectOption(binding.secondaryOption)
            }
            else -> (target as SearchDatePickerDialog).apply {
                dismiss()
            }
        }
    }
}
