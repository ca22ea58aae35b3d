/*
 * On click, shows a tips dialog built from the privacy_protocol_alert_dialog layout, with the
 * privacy_protocol_des_agree_msg message and a next_step positive button. No button or dismiss
 * listeners are attached here, unlike the agree dialog.
 */
package app.privacy.ui;

import android.view.View;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity;
import com.sina.mail.free.R;

public final class PrivacyNextStepClickListener implements View.OnClickListener {
    public final PrivacyProtocolActivity activity;

    public PrivacyNextStepClickListener(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("this");
        builder.setTitleRes(R.string.tips);
        builder.setMessageRes(R.string.privacy_protocol_des_agree_msg);
        builder.setPositiveRes(R.string.next_step);
        builder.setLayoutRes(R.layout.privacy_protocol_alert_dialog);
        activity.getDialogManager().get(BaseAlertDialog.Helper.class).show(activity, builder);
    }
}
