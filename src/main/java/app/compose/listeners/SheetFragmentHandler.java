/*
 * Callback handed to a bottom sheet fragment: it ignores the value it receives and resumes sending
 * through the activity's continueSending.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SheetFragmentHandler implements Function1 {
    public final MessageComposeActivity activity;

    public SheetFragmentHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        activity.continueSending();
        return Unit.INSTANCE;
    }
}
