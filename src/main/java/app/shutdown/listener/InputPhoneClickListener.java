/*
 * Click handler that, at click time, finds the etRegEmailPrefix field in the fragment's current
 * view and passes its text to InputPhoneTemplateFragment.submitPhone. The field is looked up on
 * each click rather than cached, because getView returns null before the fragment's view exists
 * and after it is destroyed.
 */
package app.shutdown.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.mail.R;
import com.sina.mail.controller.setting.shutdown.InputPhoneTemplateFragment;

public final class InputPhoneClickListener implements View.OnClickListener {

    @NonNull
    public final InputPhoneTemplateFragment fragment;

    public InputPhoneClickListener(@NonNull InputPhoneTemplateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        View rootView = fragment.getView();
        // String.valueOf turns a null getText result into the text "null", so submitPhone always
        // receives a String.
        fragment.submitPhone(String.valueOf(((CleanableTextInputEditText) (rootView == null ? null
                : rootView.findViewById(R.id.etRegEmailPrefix))).getText()));
    }
}
