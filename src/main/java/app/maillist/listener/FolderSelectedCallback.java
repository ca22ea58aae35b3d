/*
 * Runs when a target folder is picked for the captured messages. It leaves multi-select mode,
 * shows the moving indicator, and passes the messages, the folder and a trash flag to
 * deleteMessagesFromServer on the mail list proxy for the captured keyword.
 */
package app.maillist.listener;

import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.model.dao.GDFolder;

import java.util.List;

import app.account.MailListProxy;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FolderSelectedCallback implements Function1 {

    public final MessageListActivity activity;
    public final String keyword;
    /**
     * The list given at construction is the one passed on, not the activity's current selection.
     */
    public final List selectedMessages;

    public FolderSelectedCallback(MessageListActivity activity, String keyword,List selectedMessages)
    {
      this.activity=activity;
      this.keyword=keyword;
      this.selectedMessages=selectedMessages;
    }



    public final Object invoke(Object arg) {

        MessageListActivity activity=this.activity;
        // The argument must be a GDFolder; any other type throws ClassCastException.
        GDFolder folder =(GDFolder) arg;
        activity.setMultiEditMode(false);
        activity.showMoveLoading();
        String trashFolderPath = folder.getStandardType();
        // The flag is true only when the folder's standard type is exactly "trash"; a null
        // standard type gives false, because equals is called on the literal.
        boolean isDeleteMove = "trash".equals(trashFolderPath);
        MailListProxy.getProxy(keyword).deleteMessagesFromServer(selectedMessages, folder, isDeleteMove);
        return Unit.INSTANCE;
    }
}
