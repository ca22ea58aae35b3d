/*
 * Applies a newly picked sender account. If its email differs from the sender shown, the label is
 * updated, the message builder switches to that account, and the activity rebinds the account and
 * its settings.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDAccount;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SenderAccountChangeHandler implements Function1 {
    public final MessageComposeActivity activity;

    public SenderAccountChangeHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        GDAccount account = (GDAccount) value;
        // Picking the account already shown changes nothing.
        if (!activity.mTvFrom.getText().equals(account.getEmail())) {
            activity.mTvFrom.setText(account.getEmail());
            activity.messageBuilder.changeAccount(account);
            activity.bindAccount(account);
            activity.bindAccountSettings(account);
        }
        return Unit.INSTANCE;
    }
}
