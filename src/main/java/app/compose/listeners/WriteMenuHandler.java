/*
 * Runs the action picked in the compose page's bottom menu, where "0" minimizes, "1" saves a draft
 * and "2" deletes the draft. Each of these logs an analytics event and then finishes the compose
 * page, while any other key does nothing.
 */
package app.compose.listeners;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDFolder;
import com.umeng.analytics.MobclickAgent;

import app.account.ImapFolderProxy;
import app.account.ImapSmtpMailProxy;
import account.task.UploadMailCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WriteMenuHandler implements Function1 {
    public final MessageComposeActivity activity;

    public WriteMenuHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        BaseBottomSheetDialog.KeyedItem item = (BaseBottomSheetDialog.KeyedItem) value;
        String key = item.getKey();
        switch (key) {
            case "0":
                // Minimize
                MobclickAgent.onEvent(activity, "write_minimize_click", "写信页-最小化-点击");
                // The typed input is copied into the message first, so the message kept as
                // minimized holds what the user entered.
                activity.updateMessageFromInput();
                // The message is parked as minimizedMessage on the shared ImapSmtpMailProxy
                // instance before the page closes.
                ImapSmtpMailProxy.getInstance().minimizedMessage = activity.message;
                activity.finishCompose();
                break;
            case "1": {
                // Save as draft
                MobclickAgent.onEvent(activity, "write_save", "写信页-保存草稿");
                activity.updateMessageFromInput();
                // The drafts folder is looked up for the sending account; if none is found,
                // nothing is uploaded but the page still closes.
                GDFolder folder = ImapFolderProxy.getInstance().findFolder("drafts", activity.message.getSendByAccountId());
                if (folder != null) {
                    new UploadMailCommand(activity.message, folder, true).execute();
                }
                activity.finishCompose();
                break;
            }
            case "2":
                // Delete draft
                MobclickAgent.onEvent(activity, "write_delete", "写信页-删除草稿");
                // Marks the message with the "localMailTemp" lifecycle rather than uploading it,
                // and the page closes right after.
                activity.message.setLocalMailLifeCycle("localMailTemp");
                activity.finishCompose();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
