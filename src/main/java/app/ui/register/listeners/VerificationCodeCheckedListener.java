/*
 * Recomputes whether the verification-code screen's next button is enabled each time the bound
 * button's checked state changes, reading fresh values from the fragment's view. Both branches
 * require the email-prefix field to hold exactly 11 characters and the verification-code field
 * exactly 6. Register type 0 also requires the terms checkbox to be ticked. A missing model takes
 * the second branch, so the checkbox is then not consulted.
 */
package app.ui.register.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.mail.R;
import com.sina.mail.controller.register.RegisterVerificationCodeFragment;
import com.sina.mail.model.dvo.RegisterModel;

public final class VerificationCodeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterVerificationCodeFragment fragment;

    public VerificationCodeCheckedListener(RegisterVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RegisterModel model = fragment.getRegisterModel();
        // Starts true and is cleared by any failed check, so the button ends enabled only when
        // every check in the chosen branch passes.
        boolean enabled = true;
        // Register type 0 additionally requires the terms checkbox to be ticked
        boolean requiresTos = model != null && model.getRegisterType() == 0;
        if (requiresTos) {
            View view1 = fragment.getView();
            Button nextButton = (MaterialButton) (view1 == null ? null : view1.findViewById(R.id.verificationCode_next));
            View view2 = fragment.getView();
            if (((CleanableTextInputEditText) (view2 == null ? null : view2.findViewById(R.id.etRegEmailPrefix)))
                    .length() == 11) {
                View view3 = fragment.getView();
                if (((AppCompatCheckBox) (view3 == null ? null : view3.findViewById(R.id.cbRegTos))).isChecked()) {
                    View view4 = fragment.getView();
                    if (((CleanableTextInputEditText) (view4 == null ? null : view4.findViewById(R.id.etRegVerifyCode)))
                            .length() != 6) {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            nextButton.setEnabled(enabled);
        } else {
            // Same checks as the branch above minus the terms checkbox, used for any register type
            // other than 0 or when no model is set.
            View view1 = fragment.getView();
            Button nextButton = (MaterialButton) (view1 == null ? null : view1.findViewById(R.id.verificationCode_next));
            View view2 = fragment.getView();
            if (((CleanableTextInputEditText) (view2 == null ? null : view2.findViewById(R.id.etRegEmailPrefix)))
                    .length() == 11) {
                View view3 = fragment.getView();
                if (((CleanableTextInputEditText) (view3 == null ? null : view3.findViewById(R.id.etRegVerifyCode)))
                        .length() != 6) {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            nextButton.setEnabled(enabled);
        }
    }
}
