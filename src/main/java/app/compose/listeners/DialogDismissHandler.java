/*
 * Confirms sending with an empty subject: it sets emptySubjectConfirmed on the activity and then
 * reruns checkAndSend, so the check sees the flag already set; the passed value is ignored.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogDismissHandler implements Function1 {
    public final MessageComposeActivity activity;

    public DialogDismissHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        activity.emptySubjectConfirmed = true;
        activity.checkAndSend();
        return Unit.INSTANCE;
    }
}
