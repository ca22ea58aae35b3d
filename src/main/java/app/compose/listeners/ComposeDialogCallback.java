/*
 * Dialog callback for the compose activity that ignores which dialog fired and only calls
 * resetFlags, returning Unit to the Kotlin caller.
 */
package app.compose.listeners;

import com.sina.lib.common.dialog.BaseDialogFragment;
import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeDialogCallback implements Function1 {
    public final MessageComposeActivity activity;

    public ComposeDialogCallback(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageComposeActivity activity = this.activity;
        // The dialog is not used, but an argument of another type would still fail this cast.
        BaseDialogFragment dialog = (BaseDialogFragment) obj;
        activity.resetFlags();
        return Unit.INSTANCE;
    }
}
