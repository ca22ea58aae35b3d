/*
 * List-dialog callback that copies the chosen entry's text into the edit screen's belong-email
 * field, so the field shows exactly the picked row's label; position and item view are ignored.
 */
package app.contact.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.contact.PersonalContactEditActivity;

public class PersonalContactBelongListener implements MaterialDialog.ListCallback {

    private final PersonalContactEditActivity activity;

    public PersonalContactBelongListener(final PersonalContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        activity.tvBelongEmail.setText(text);
    }
}
