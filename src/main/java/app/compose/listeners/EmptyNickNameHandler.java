/*
 * Acknowledges the empty-nickname alert by storing emptyNickNameAlerted as true in the config of
 * the sending account, keyed by its email. The flag is written before the send check runs again.
 * The activity's message and its sending account must be present for the lookup to work.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import app.account.SettingsMenuBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyNickNameHandler implements Function1 {
    public final MessageComposeActivity activity;

    public EmptyNickNameHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Remember that the empty nickname alert was shown for this account
        SettingsMenuBuilder.getInstance().putAccountConfig(activity.message.getSendByAccount().getEmail(), "emptyNickNameAlerted", Boolean.TRUE);
        activity.checkAndSend();
        return Unit.INSTANCE;
    }
}
