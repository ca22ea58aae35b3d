/*
 * Handles a click by invoking the experience card dialog's background-click callback, if one is
 * set, and then dismissing the dialog.
 */
package app.dialog.listener;

import android.view.View;

import com.sina.mail.dialog.ExperienceCardDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ExperienceCardSecondClickListener implements View.OnClickListener {
    public final ExperienceCardDialog dialog;

    public ExperienceCardSecondClickListener(ExperienceCardDialog experienceCardDialog) {
        this.dialog = experienceCardDialog;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> function0 = dialog.bgClickCallback;
        if (function0 != null) {
            function0.invoke();
        }
        // The callback runs while the dialog is still showing, and dismissal follows whether or
        // not a callback exists.
        dialog.dismiss();
    }
}
