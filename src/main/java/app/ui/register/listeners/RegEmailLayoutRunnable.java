/*
 * When run, finds the email input layout in the fragment's current view and asks it to lay itself
 * out again. As a Runnable it does nothing until some caller runs it, so the relayout happens at
 * that later point.
 */
package app.ui.register.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.mail.R;
import com.sina.mail.controller.register.RegisterCharacterEmailFragment;

public final class RegEmailLayoutRunnable implements Runnable {
    public final RegisterCharacterEmailFragment fragment;

    public RegEmailLayoutRunnable(RegisterCharacterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        View view = fragment.getView();
        ((CleanableTextInputLayout) (view == null ? null : view.findViewById(R.id.tilRegEmail))).requestLayout();
    }
}
