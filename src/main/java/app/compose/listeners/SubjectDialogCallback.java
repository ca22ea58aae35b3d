/*
 * Callback for the subject dialog that copies the typed text into the subject field and then runs
 * the send check again, so the check sees the new subject.
 */
package app.compose.listeners;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubjectDialogCallback implements Function1 {
    public final MessageComposeActivity activity;

    public SubjectDialogCallback(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageComposeActivity activity = this.activity;
        BaseAlertDialog baseAlertDialog = (BaseAlertDialog) obj;
        activity.mEtSubject.setText(baseAlertDialog.getInputText());
        activity.checkBeforeSend();
        return Unit.INSTANCE;
    }
}
