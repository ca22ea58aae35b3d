/*
 * Drives a folder's list sync as a chain of subtasks: FolderInfoIMAT first, then MailUidsIMAT if
 * the folder has messages, then one MessagesSegmentalIMCAT for a batch of new UIDs. Each
 * completion reloads the folder from the DAO and stops with DAO_ENTITY_IS_DELETED if it was
 * removed. setListDelegate must be called before the UID step, which uses mListDelegate to filter
 * cached UIDs and to find the highest known UID.
 */
package com.sina.mail.model.asyncTransaction.imap;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.imap.delegate.ImapMailListDelegate;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.imapbean.FolderInfoBean;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.account.ImapFolderProxy;
import app.account.SettingsMenuBuilder;
import app.push.request.FolderRequest;

import java.util.ArrayList;
import java.util.List;

public class SyncMailListIMCAT extends FolderRequest {

    public ImapMailListDelegate mListDelegate;

    public SyncMailListIMCAT(TaskKey taskKey,
                             @NonNull GDFolder folder,
                             TaskCallback cb) {

        super(taskKey, folder, cb, 1, true, true);

        addSubAt(new FolderInfoIMAT(null, folder, true, this, false));

    }

    @Override
    public void onATComplete(BaseTask task) {

        TaskKey identifier = task.identifier;

        GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(getFolderId());
        if (folder == null) {
            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }

        switch (identifier.category) {
            case "FolderInfoIMAT":
                FolderInfoBean fib = ((FolderInfoIMAT) task).getResult();
                ImapFolderProxy.getInstance().delegate_folderInfoFetched(folder, fib);

                // An empty folder ends the chain after its info is stored.
                if (fib.getsm_messageCount() > 0) {
                    SettingsMenuBuilder.getInstance();
                    folder.getAccount().getEmail();

                    addSubAt(new MailUidsIMAT(null, folder, fib.getsm_messageCount(), 200, this, false));
                }

                break;
            case "MailUidsIMAT":
                List<Long> serverUidList = ((MailUidsIMAT) task).getResult();

                // Server UIDs are filtered against the local cache by the delegate before any
                // batch is built.
                List<Long> overAllUids = mListDelegate.delegate_filterCachedUids(getFolderId(), serverUidList, null, null);

                int segMax = 10;

                /**
                 * 在遍历中，先检测 Uids 是否已经全部在 Cached 中，如在，则避免再次请求
                 * 由Uids 列表分段进行拉取
                 */

                Long max = mListDelegate.delegate_fetchMailsGTUid(getFolderId());

                List<Long> list = new ArrayList<>();
                int validNum = 0;

                // Takes up to segMax (10) UIDs above max, in the order the delegate returned them.
                // With max 100 and the list [90, 101, 102], the batch is [101, 102]. An empty
                // batch still creates the segmental subtask.
                for (int i = 0; i < overAllUids.size(); i++) {
                    long number = overAllUids.get(i);

                    if (number > max) {
                        list.add(number);
                        validNum++;
                    } else
                        continue;

                    if (validNum == segMax)
                        break;
                }

                MessagesSegmentalIMCAT segmentalAt = new MessagesSegmentalIMCAT(list, null, folder, this, false);
                segmentalAt.setListDelegate(mListDelegate);
                addSubAt(segmentalAt);

                break;
        }

        super.onATComplete(task);
    }

    /**
     * The first delegate set wins, and later calls are ignored.
     */
    public void setListDelegate(ImapMailListDelegate delegate) {
        if (mListDelegate != null) {
            return;
        }
        mListDelegate = delegate;
    }
}
