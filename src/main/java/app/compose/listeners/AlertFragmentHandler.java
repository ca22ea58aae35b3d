/*
 * Callback handed to an alert fragment: it ignores the value it receives and resumes sending
 * through the activity's continueSending.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertFragmentHandler implements Function1 {
    public final MessageComposeActivity activity;

    public AlertFragmentHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        activity.continueSending();
        return Unit.INSTANCE;
    }
}
