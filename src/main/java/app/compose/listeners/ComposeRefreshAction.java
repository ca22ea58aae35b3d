/*
 * No-argument Kotlin callback that dismisses the compose activity's progress dialog and returns
 * Unit; it changes nothing else.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeRefreshAction implements Function0 {
    public final MessageComposeActivity activity;

    public ComposeRefreshAction(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.dismissProgressDialog();
        return Unit.INSTANCE;
    }
}
