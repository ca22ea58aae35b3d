/*
 * Dialog button callback bound to one body part: pressing the button asks the activity to download
 * that part. The DialogAction is not checked, so any button given this callback triggers it.
 */
package app.cymero.ui;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.cymero.KeepAttsActivity;
import com.sina.mail.model.dao.GDBodyPart;

public class KeepAttsDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    private final KeepAttsActivity activity;
    private final GDBodyPart part;

    public KeepAttsDeleteConfirmListener(final KeepAttsActivity activity, final GDBodyPart part) {
        this.activity = activity;
        this.part = part;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.downloadAttachment(part);
    }
}
