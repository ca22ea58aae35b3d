/*
 * Expands or collapses the read screen's message header from its toggle checkbox. Checking logs an
 * analytics event, relabels the checkbox and turns the arrow to 90 degrees. It then swaps the
 * folded header group for the expanded base group and binds the cc and bcc address groups from the
 * current message. Unchecking leaves all of the undo work to collapseHeader.
 */
package app.readmail.listener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDMessage;
import com.umeng.analytics.MobclickAgent;

public final class ReadMailHeaderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ReadMailActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            MobclickAgent.onEvent(activity, "read_showdetail", "\u8bfb\u4fe1\u9875-\u67e5\u770b\u8be6\u60c5");
            ((AppCompatCheckBox) activity.findViewById(com.sina.mail.R.id.cbReadMailHeaderToggle)).setText(R.string.hide_detail);
            activity.findViewById(com.sina.mail.R.id.ivReadMailHeaderArrowTips).setRotation(90.0F);
            activity.findViewById(com.sina.mail.R.id.groupReadMailFoldHeader).setVisibility(View.GONE);
            activity.findViewById(com.sina.mail.R.id.groupReadMailExpandedHeaderBase).setVisibility(View.VISIBLE);
            // Without a loaded message the header still expands, but the cc and bcc groups keep
            // whatever state they had.
            GDMessage message = activity.message;
            if (message != null) {
                Group ccGroup = activity.findViewById(com.sina.mail.R.id.groupReadMailExpandedHeaderCc);
                activity.bindAddressGroup(ccGroup, message.getCc());
                Group bccGroup = activity.findViewById(com.sina.mail.R.id.groupReadMailExpandedHeaderBcc);
                activity.bindAddressGroup(bccGroup, message.getBcc());
            }
        } else {
            activity.collapseHeader();
        }
    }

    public ReadMailHeaderToggleListener(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
