/*
 * Focus listener for the password field of the character-email registration fragment. When the
 * field gains focus, it finds the description text view in the fragment's current view and makes
 * it visible if it is still gone. Losing focus does nothing, so once shown the description stays
 * visible.
 */
package app.ui.register.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.sina.mail.R;
import com.sina.mail.controller.register.RegisterCharacterEmailFragment;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final RegisterCharacterEmailFragment fragment;

    public PasswordFocusListener(RegisterCharacterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Fragment fragment = this.fragment;
        if (hasFocus) {
            // Reveal the password description the first time the field gains focus
            View rootView = fragment.getView();
            // The view is looked up again on each call rather than kept, so it targets whatever
            // view hierarchy the fragment holds at that moment.
            if (((AppCompatTextView) (rootView == null ? null : rootView.findViewById(R.id.character_password_describe)))
                    .getVisibility() == View.GONE) {
                View rootView2 = fragment.getView();
                ((AppCompatTextView) (rootView2 == null ? null : rootView2.findViewById(R.id.character_password_describe)))
                        .setVisibility(View.VISIBLE);
            }
        }
    }
}
