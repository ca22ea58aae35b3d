/*
 * Toggle handler for attachment multi-select. Checking the button relabels it as the cancel action
 * and turns the activity's multi-select mode on. Unchecking restores the original label and turns
 * the mode off, so the button text always matches the mode it would leave.
 */
package app.readmail.listener;

import android.widget.CompoundButton;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.free.R;

public final class AttMultiSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final ReadMailActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            compoundButton.setText(R.string.cancel_att_multi_select);
            this.activity.setAttMultiSelectMode(true);
        } else {
            compoundButton.setText(R.string.att_multi_select);
            this.activity.setAttMultiSelectMode(false);
        }
    }

    public AttMultiSelectListener(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
