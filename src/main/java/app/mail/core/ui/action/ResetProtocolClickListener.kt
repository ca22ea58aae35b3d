package app.mail.core.ui.action

import android.view.View
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.ResetConfirmListener
import com.sina.mail.newcore.setting.ResetPrivacyProtocolActivity

/** The reset entry of the privacy settings: asks first, and ResetConfirmListener does the reset. */
class ResetProtocolClickListener(private val activity: ResetPrivacyProtocolActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(
            activity,
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.reset_protocol
                messageRes = R.string.reset_protocol_tips
                positiveRes = R.string.confirm
                negativeRes = R.string.cancel
                positiveListener = ResetConfirmListener(activity)
            }
        )
    }
}
