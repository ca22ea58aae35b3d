/*
 * Handles clicks for several dialogs and screens, picked by the action code: closing a dialog,
 * binding a mail, saving a contact, asking to clear search history, selecting the first reminder
 * option, dropping down a spinner popup, or reporting the picked date range.
 */
package app.listeners

import android.view.View
import com.sina.mail.controller.compose.ReadTraceNotVipDialog
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.view.CustomerSpinner
import com.sina.mail.view.timepicker.SearchDatePickerDialog

/**
 * Dispatch by action; target must match the branch's type. Every action other than 1 to 6 is
 * treated as SearchDatePickerDialog.
 */
class DialogClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> (target as ReadTraceNotVipDialog).apply {
                dismiss()
            }
            2 -> (target as BindMailVerifyPhoneActivity).apply {
                BindMailVerifyPhoneActivity.bindMail(this)
            }
            3 -> (target as ReadMailBottomSheetDialog).apply {
                // saveContact is resolved in the companion object's scope while this dialog stays
                // the implicit receiver.
                with(ReadMailBottomSheetDialog) { saveContact() }
            }
            4 -> (target as SearchActivity).apply {
                showClearHistoryDialog()
            }
            5 -> (target as NewEmailReminderActivity).apply {
                selectOption(binding.firstRadio)
            }
            6 -> (target as CustomerSpinner).apply {
                // A null popWindow makes the click do nothing; otherwise the popup opens anchored
                // below this spinner.
                popWindow?.showAsDropDown(this)
            }
            else -> (target as SearchDatePickerDialog).apply {
                // Start, end and selected time plus the selected text go out before dismiss;
                // binding!! throws NullPointerException when binding is null, and a null listener
                // skips the report.
                listener?.onSelected(
                    binding!!.pickView.startTime.toLong(),
                    binding!!.pickView.endTime.toLong(),
                    binding!!.pickView.selectTime.toLong(),
                    binding!!.pickView.selectTimeString
                )
                dismiss()
            }
        }
    }
}
