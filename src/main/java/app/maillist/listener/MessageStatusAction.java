/*
 * Runs with the alert dialog it is given and hands the stored messages to the IMAP mail list
 * proxy's requestDeleteMails. markRead decides the second argument: false passes true and true
 * passes false, while the last two arguments are false in both cases. With markRead true the move
 * loading view is always shown; with it false, it is shown only when no message lies in the local
 * folder. Returns Unit to satisfy Function1.
 */
package app.maillist.listener;

import android.os.Handler;

import app.account.ImapMailListProxy;
import app.account.MailListProxy;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageStatusAction implements Function1 {
    public final MessageListActivity activity;
    public final boolean markRead;
    public final List messages;

    @Override
    public final Object invoke(Object obj) {
        boolean markRead = this.markRead;
        BaseAlertDialog dialog = (BaseAlertDialog) obj;
        Objects.requireNonNull(activity);
        if (!markRead) {
            boolean inLocalFolder = false;
            // Stops at the first message whose folder pkey equals LOCAL_FOLDER_PKEY; a message
            // with no folder counts as not local.
            Iterator it = messages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                GDMessage message = (GDMessage) it.next();
                if (message.getFolder() != null && GDFolder.LOCAL_FOLDER_PKEY.equals(message.getFolder().getPkey())) {
                    inLocalFolder = true;
                    break;
                }
            }
            // The loading dialog is only shown when no message lives in the local folder
            if (!inLocalFolder) {
                activity.showMoveLoading();
            }
            Handler handler = MailListProxy.mainHandler;
            ImapMailListProxy.getInstance().requestDeleteMails(messages, true, false, false);
        } else {
            activity.showMoveLoading();
            Handler handler = MailListProxy.mainHandler;
            ImapMailListProxy.getInstance().requestDeleteMails(messages, false, false, false);
        }
        return Unit.INSTANCE;
    }

    public MessageStatusAction(MessageListActivity activity, boolean markRead, List messages) {
        this.activity = activity;
        this.markRead = markRead;
        this.messages = messages;
    }
}
