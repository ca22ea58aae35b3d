/*
 * Whenever the bound button toggles, passes the current text of the email-prefix field to the
 * fragment's updateNextButtonState. The new checked value is not passed along; only the prefix
 * text is handed over.
 */
package app.ui.register.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.mail.R;
import com.sina.mail.controller.register.RegisterCharacterEmailFragment;

public final class RegisterEmailPrefixListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterCharacterEmailFragment fragment;

    public RegisterEmailPrefixListener(RegisterCharacterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        View view = fragment.getView();
        fragment.updateNextButtonState(((CleanableTextInputEditText) (view == null ? null : view.findViewById(R.id.etRegEmailPrefix))).getText());
    }
}
