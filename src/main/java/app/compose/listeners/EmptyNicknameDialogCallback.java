/*
 * Callback for the empty-nickname dialog. It stores the typed nickname on the message's sending
 * account and persists the message. It records, for that account's email, that the empty-nickname
 * prompt was shown, then runs the send check again.
 */
package app.compose.listeners;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.compose.MessageComposeActivity;

import app.account.ImapSmtpMailProxy;
import app.account.SettingsMenuBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyNicknameDialogCallback implements Function1 {
    public final MessageComposeActivity activity;

    public EmptyNicknameDialogCallback(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageComposeActivity activity = this.activity;
        BaseAlertDialog baseAlertDialog = (BaseAlertDialog) obj;
        activity.message.getSendByAccount().setNickname(baseAlertDialog.getInputText());
        ImapSmtpMailProxy.getInstance().getMessageDao().update(activity.message);
        SettingsMenuBuilder.getInstance().putPref(activity.message.getSendByAccount().getEmail(), "emptyNickNameAlerted", Boolean.TRUE);
        // Runs last, so the check sees the new nickname and the stored flag.
        activity.checkBeforeSend();
        return Unit.INSTANCE;
    }
}
