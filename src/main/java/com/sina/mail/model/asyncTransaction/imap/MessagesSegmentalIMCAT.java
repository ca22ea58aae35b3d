package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.imap.delegate.ImapMailListDelegate;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.imapbean.MessageBean;
import com.sina.mail.model.dvo.imapbean.MessageBeanContainer;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.account.ImapMailListProxy;
import app.push.request.FolderRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Fetches messages for a UID list, skipping UIDs already cached in the folder, at most SEGMENTAL
 * (5) per sub-request.
 */
public class MessagesSegmentalIMCAT extends FolderRequest {

    private static final int SEGMENTAL = 5;

    private List<Long> mUidList;

    private List<Long> mSegmentalList;

    private ImapMailListDelegate listDelegate;

    private Date mAfterDate;

    public MessagesSegmentalIMCAT(List<Long> uidList,
                                  TaskKey taskKey, GDFolder folder,
                                  TaskCallback cb, boolean requestParent) {

        super(taskKey, folder, cb, 1, requestParent, true);

        this.mUidList = uidList;
        mSegmentalList = new ArrayList<>();
    }

    private GDFolder loadFolder() {
        return MailApp.getInstance2().daoSession.getGDFolderDao().load(getFolderId());
    }

    @Override
    public void onATComplete(BaseTask task) {

        // The folder may have been deleted locally while the request was running.
        if (loadFolder() == null) {
            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }

        MessageBeanContainer result = (MessageBeanContainer) task.getResult();

        // Messages received before mAfterDate are dropped. Once any is dropped, both UID lists are
        // cleared so no further segment is fetched. Messages with no date are kept.
        if (mAfterDate != null) {
            boolean emptyCache = false;
            for (Iterator<Map.Entry<Long, MessageBean>> it = result.messageMap.entrySet().iterator(); it.hasNext(); ) {
                MessageBean msg = it.next().getValue();

                Date receivedDate = msg.getsm_date();
                if (receivedDate == null)
                    continue;
                if (mAfterDate.compareTo(receivedDate) > 0) {
                    it.remove();
                    emptyCache = true;
                }
            }
            if (emptyCache) {
                mSegmentalList.clear();
                mUidList.clear();
            }
        }

        listDelegate.delegate_newMessagesResponse(result, getFolderId());

        super.onATComplete(task);
    }

    @Override
    public BaseTask prepareSubAt() {

        GDFolder folder = loadFolder();
        if (folder == null)
            return null;

        // On a repeat call this clears the previous subList view, which also removes that segment
        // from mUidList.
        mSegmentalList.clear();

        ImapMailListProxy mailListProxy = ImapMailListProxy.getInstance();

        Long folderId = getFolderId();
        List<Long> allUids = mUidList;

        // SQL
        {
            Long _folderId = folderId;
            List<Long> _allUids = allUids;
            StringBuilder sb = new StringBuilder();

            {
                // Restricts the query to this folder and, when a UID list is given, to those UIDs.
                // Arguments go in placeholder order, folder id first.
                sb.append("WHERE T.\"FOLDER_ID\" = ?");

                ArrayList<String> argList = new ArrayList<>();
                argList.add(_folderId.toString());

                if (_allUids != null) {
                    WhereCondition in = GDMessageDao.Properties.Uid.in(_allUids);
                    sb.append(" AND ");
                    in.appendTo(sb, "T");

                    ArrayList<Object> objList = new ArrayList<>();
                    in.appendValuesTo(objList);

                    for (Object obj : objList)
                        argList.add(obj.toString());
                }
                sb.append(" ORDER BY T.\"UID\" DESC");

                String[] args = new String[argList.size()];
                argList.toArray(args);

                ArrayList<Long> list = new ArrayList<>();

                // collects the UIDs already cached for this folder
                mailListProxy.collectUids(sb, args, list);

                // mUidList is the caller's list, so this removes cached UIDs from the caller's
                // list as well.
                mUidList.removeAll(list);

                if (mUidList.size() == 0)
                    return null;

                int segEnd = Math.min(SEGMENTAL, mUidList.size());
                // subList is a view backed by mUidList, not a copy.
                mSegmentalList = mUidList.subList(0, segEnd);

                // Returns null once every requested UID is cached or already fetched.
                return new MessagesIMAT(null, folder, mSegmentalList, this, false);
            }
        }
    }

    public void setAfterDate(Date afterDate) {
        mAfterDate = afterDate;
    }

    public void setListDelegate(ImapMailListDelegate listDelete) {
        this.listDelegate = listDelete;
    }
}
