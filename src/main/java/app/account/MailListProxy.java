/*
 * Base class for the mail-list proxies. getProxy picks a proxy by protocol string, and the shared
 * methods work on stored messages through the DAO from getMessageDao: grouping by folder, setting
 * flag bits, and running raw or built queries ordered by date, then by primary key. Flag updates
 * and deletions post MessageUpdateEvent on the default EventBus. requestDeleteMails and
 * applyFlagChange split a selection by folder and hand each group to the proxy chosen from that
 * folder's account protocol. onATComplete and onATFault turn finished or failed tasks, keyed by
 * identifier category, into events, and a completed list sync also reloads the first 50 messages
 * of its folder.
 */
package app.account;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.imap.IMultiOpreation;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dao.gen.GDMessageDao.Properties;
import com.sina.mail.model.dvo.ListCondition;

import account.task.RequestMessagesCommand;
import app.event.LongEvent;
import app.event.MessageLoadingEvent;
import app.event.MessageUpdateEvent;
import app.mail.net.LogicLogger;
import app.push.request.FolderIdOwner;
import app.push.request.FolderRequest;
import app.task.BaseTask;
import app.task.TaskKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.WhereCondition.StringCondition;

public class MailListProxy extends AsyncTransactionHandler<GDFolder> {

    /**
     * Log tag used by requestDeleteMails.
     */
    public String tag = "MailListProxy";
    /**
     * Static Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());  //主线程

    /** The proxy of the app's own service, the one the screens list and flag mails through. */
    public static MailListProxy getInstance() {
        return getProxy("protocalFreeMailAPI");
    }

    /**
     * "protocalImap" and any unrecognised string both give the ImapMailListProxy instance. The two
     * API protocol strings share a single FreeMailListProxy, which is created on first use. A null
     * procotol makes the String switch throw NullPointerException.
     */
    public static MailListProxy getProxy(String procotol) {
        switch (procotol) {
            case "protocalImap":
                return ImapMailListProxy.getInstance();
            case "protocalFreeMailAPI":
            case "protocalEnterpriseAPI":
                // Double-checked creation: the inner check under the class lock stops two threads
                // that both saw null from each building an instance.
                if (FreeMailListProxy.instance == null) {
                    synchronized (FreeMailListProxy.class) {
                        if (FreeMailListProxy.instance == null) {
                            FreeMailListProxy.instance = new FreeMailListProxy();
                        }
                    }
                }
                return FreeMailListProxy.instance;
            default:
                return ImapMailListProxy.getInstance();
        }
    }

    public TaskKey loadMessages(GDFolder folder, @Nullable Long fromUid, @Nullable String direction) {
        throw new RuntimeException("请调用子类的实现方法。");
    }

    public void clearAccountFolders(GDAccount account, List<String> excludeFolders) {

    }


    public void loadMessageList(GDFolder folder, @Nullable Long offsetUid, final int limit) {
        throw null;
    }

    public boolean hasMoreMessages(GDFolder folder, boolean local) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public boolean canLoadMore(GDFolder folder) {
        throw null;
    }

    public void moveMessages(List<GDMessage> messages, final GDFolder dstFolder) {
        throw null;
    }

    public void deleteMessagesRemote(@NonNull List<GDMessage> messages, @NonNull GDFolder currentFolder) {
        throw null;
    }


    public void deleteMessagesFromServer(List<GDMessage> messages, final GDFolder currentFolder, boolean notify) {
        throw null;
    }


    public UndoRunnable pendingUndo = null;

    /**
     * Defers a task. run logs under the "deleteUndo" tag and then submits the stored request
     * through execute2 of the enclosing proxy instance.
     */
    public class UndoRunnable implements Runnable {

        public BaseTask<Object> request;

        public UndoRunnable(BaseTask<Object> request) {
            this.request = request;
        }

        @Override
        public void run() {
            LogicLogger.getInstance().logTagged("deleteUndo", "执行移动Runnable:");
            execute2(request);
        }
    }

    /**
     * Each message gets the mask bits added (positive) or removed, with true passed as the second
     * argument. Only messages whose addFlag or removeFlag call returned true are collected; they
     * are written in one transaction and sent in a "messagesUpdated" event with folderId. A null
     * list, or no changes, means no write and no event.
     */
    public void updateFlags(List<GDMessage> messages, Long folderId, Long mask, boolean positive) {
        if (messages == null) {
            return;
        }

        List<GDMessage> flaged = new ArrayList<>();
        for (GDMessage msg : messages) {
            if (positive) {
                if (msg.addFlag(mask, true)) {
                    flaged.add(msg);
                }
            } else {
                if (msg.removeFlag(mask, true)) {
                    flaged.add(msg);
                }
            }
        }

        if (flaged.size() > 0) {
            getMessageDao().updateInTx(flaged);

            MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("messagesUpdated", true);
            bgDataChangedEvent.folderId = folderId;
            bgDataChangedEvent.messages = flaged;
            EventBus.getDefault().post(bgDataChangedEvent);
        }
    }


    /**
     * Works like updateFlags but passes false to the flag calls and posts no event. destFolderId
     * is set on every message, to destFolderId when positive or to -1 otherwise, yet only messages
     * whose flag call returned true are written here.
     */
    public void updateDestFolder(List<GDMessage> messages, Long destFolderId, Long mask, boolean positive) {
        if (messages == null) {
            return;
        }

        List<GDMessage> flaged = new ArrayList<>();
        for (GDMessage msg : messages) {
            if (positive) {
                boolean added = msg.addFlag(mask, false);
                msg.setDestFolderId(destFolderId);

                if (added) {
                    flaged.add(msg);
                }
            } else {
                boolean removed = msg.removeFlag(mask, false);
                msg.setDestFolderId(-1L);
                if (removed) {
                    flaged.add(msg);
                }
            }
        }

        if (flaged.size() > 0) {
            getMessageDao().updateInTx(flaged);
        }
    }

    /**
     * Buckets messages by getFolderId and keeps input order inside each bucket. For example,
     * messages m1, m2, m3 in folders 3, 5, 3 give {3: [m1, m3], 5: [m2]}. A null folder id becomes
     * its own key, since HashMap accepts null keys.
     */
    public HashMap<Long, List<GDMessage>> groupByFolder(List<GDMessage> messages) {

        HashMap<Long, List<GDMessage>> groups = new HashMap<>();

        List<GDMessage> folderMessages = null;
        Long folderId = null;
        for (GDMessage msg : messages) {
            folderId = msg.getFolderId();
            folderMessages = groups.get(folderId);
            if (folderMessages == null) {
                folderMessages = new ArrayList<>();
                groups.put(folderId, folderMessages);
            }

            folderMessages.add(msg);
        }

        return groups;
    }

    /**
     * Pkey is the second sort key, so messages with equal dates still have a fixed order.
     * findNextMessage depends on this when it steps through same-date messages.
     */
    public final void orderByDate(QueryBuilder<GDMessage> builder, boolean asc) {
        if (asc) {
            builder.orderAsc(GDMessageDao.Properties.Date, GDMessageDao.Properties.Pkey);

        } else {
            builder.orderDesc(GDMessageDao.Properties.Date, GDMessageDao.Properties.Pkey);
        }
    }

    /**
     * An empty collection returns before anything happens. Otherwise the messages are deleted
     * through ImapSmtpMailProxy and removed from the folder's cached message list, and then
     * "messagesWillDelete" is posted.
     */
    public void deleteMessagesInFolder(Collection<GDMessage> delMsgs, Long folderId) {
        if (delMsgs.size() == 0) {
            return;
        }
        List<GDMessage> deleted = new ArrayList<>();

        for (GDMessage dmsg : delMsgs) {
            // Messages with MessageDeleteMark are still deleted but are left out of the posted event.
            if (!dmsg.hasFlag(GDMessage.MessageDeleteMark)) {
                deleted.add(dmsg);
            }
        }

        ImapSmtpMailProxy.getInstance().deleteMessages(delMsgs);

        GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(folderId);
        folder.getMessages().removeAll(delMsgs);

        MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("messagesWillDelete", true);
        bgDataChangedEvent.folderId = folderId;
        bgDataChangedEvent.messages = deleted;
        EventBus.getDefault().post(bgDataChangedEvent);
    }

    public void clearFolder(GDFolder folder) {
        cancelByEntity(folder.getPkey());
        deleteMessagesInFolder(folder.getMessages(), folder.getPkey());
    }


    /**
     * Matches the given ids against the LocalMailLifeCycle column and searches only the folder
     * whose pkey is LOCAL_FOLDER_PKEY.
     */
    public List<GDMessage> queryLocalMessages(List<String> msgIds, boolean asc) {
        QueryBuilder<GDMessage> builder = getMessageDao().queryBuilder();
        orderByDate(builder, asc);

        builder.where(
                Properties.LocalMailLifeCycle.in(msgIds),
                Properties.FolderId.eq(GDFolder.LOCAL_FOLDER_PKEY)
        );

        return builder.list();
    }

    /**
     * greenDAO's unique returns null when no row matches and throws DaoException when more than
     * one does.
     */
    public GDMessage findMessageByUid(Long folderId , Long uid) {
        QueryBuilder<GDMessage> builder = getMessageDao().queryBuilder();
        builder.where(Properties.FolderId.eq(folderId)).where(Properties.Uid.eq(uid));
        return builder.unique();
    }

    public GDMessage findMessageByMid(Long folderId , String mid) {
        QueryBuilder<GDMessage> builder = getMessageDao().queryBuilder();
        builder.where(Properties.FolderId.eq(folderId)).where(Properties.Mid.eq(mid));
        return builder.unique();
    }


    /**
     * Reads one page of a folder's uids, newest _ID first, and adds at most limit of them to
     * uidsBuffer. It returns the last (smallest) _ID read, which is passed back as offsetPkey to
     * get the next page, or -1 if there were no rows. For example, with ids 10, 9, 8, 7 and limit
     * 2, the first call adds the uids of 10 and 9 and returns 9; a call with offset 9 then adds
     * those of 8 and 7 and returns 7.
     */
    public Long loadMessageUids(Long folderId, Long offsetPkey, int limit, @NonNull Collection<Long> uidsBuffer) {
        ArrayList<String> args = new ArrayList<>();
        args.add(folderId.toString());


        StringBuilder sb = new StringBuilder();
        sb.append("WHERE ");

        sb.append("T.\"FOLDER_ID\" = ?");

        if (offsetPkey != null) {
            sb.append(" AND T.\"_ID\" < ?");
            args.add(offsetPkey.toString());
        }

        // Descending _ID together with "_ID < offset" gives keyset paging, so rows are neither
        // skipped nor repeated between pages.
        sb.append(" ORDER BY T.\"_ID\" DESC");
        sb.append(" LIMIT ?");
        args.add(String.valueOf(limit));

        final String[] argsArray = new String[args.size()];
        args.toArray(argsArray);

        Database db = MailApp.getInstance2().daoSession.getDatabase();
        // The SELECT prefix is added in front only after the WHERE clause is built, and the args
        // list already holds the placeholders in order: folder id, optional offset, limit.
        sb.insert(0, "SELECT T.\"_ID\", T.\"UID\" FROM \"Message\" T ");

        Cursor msgUidsCursor = db.rawQuery(sb.toString(), argsArray);

        Long lastPkey = -1L;

        try {
            msgUidsCursor.moveToFirst();

            while (msgUidsCursor.isAfterLast() == false) {
                long pkey = msgUidsCursor.getLong(msgUidsCursor.getColumnIndex("_id"));
                long uid = msgUidsCursor.getLong(msgUidsCursor.getColumnIndex("UID"));
                lastPkey = pkey;
                uidsBuffer.add(uid);
                msgUidsCursor.moveToNext();
            }
        } finally {
            msgUidsCursor.close();
        }

        return lastPkey;
    }


    /**
     * A non-negative includeFlags requires all of its bits to be set, and a non-negative
     * excludeFlags requires none of its bits to be set. A negative value skips that filter. For
     * example, includeFlags 6 adds "(FLAGS & 6) == 6", which matches flags 7 but not flags 4.
     */
    public List<GDMessage> queryMessages(Collection<Long> folderIds, Long includeFlags, Long excludeFlags, boolean asc) {
        QueryBuilder<GDMessage> queryBuilder = getMessageDao().queryBuilder();
        queryBuilder.where(Properties.FolderId.in(folderIds));
        if (includeFlags >= 0) {
            String sql = "(FLAGS & " + includeFlags + ") == " + includeFlags;
            queryBuilder.where(new StringCondition(sql));
        }
        if (excludeFlags >= 0) {
            String sql = "(FLAGS & " + excludeFlags + ") == 0";
            queryBuilder.where(new StringCondition(sql));
        }
        orderByDate(queryBuilder, asc);
        return queryBuilder.list();
    }

    public List<GDMessage> findMessagesByPkeys(List<Long> pkeys) {
        QueryBuilder<GDMessage> builder = getMessageDao()
                .queryBuilder().where(Properties.Pkey.in(pkeys));
        return builder.list();
    }

    /**
     * 按列表条件查找排序上的下一封邮件：先在同一时间的邮件中按主键顺序查找，再查找时间相邻的一封。
     */
    public final GDMessage findNextMessage(ListCondition condition, Date date, Long currentPkey, boolean asc) {
        QueryBuilder<GDMessage> builder = getMessageDao().queryBuilder();
        ArrayList<Long> folderIds = condition.getFolderIdList();
        WhereCondition folderCondition = Properties.FolderId.in(folderIds);
        Long includeFlags = condition.getIncludeFlags();
        StringCondition excludeCondition = null;
        StringCondition includeCondition;
        if (includeFlags >= 0) {
            includeCondition = new StringCondition("(FLAGS & " + includeFlags + ") == " + includeFlags);
            builder.where(includeCondition);
        } else {
            includeCondition = null;
        }
        Long excludeFlags = condition.getExcludeFlags();
        if (excludeFlags >= 0) {
            excludeCondition = new StringCondition("(FLAGS & " + excludeFlags + ") == 0");
            builder.where(excludeCondition);
        }
        builder.where(folderCondition, Properties.Date.eq(date));
        orderByDate(builder, asc);
        List<GDMessage> sameDateMessages = builder.list();
        // The same-date list uses the same order as the mail list, so the entry after currentPkey
        // is the next message. If currentPkey is last in the list or not found, the search moves
        // on to the date query below.
        for (int i = 0; i < sameDateMessages.size(); i++) {
            if (sameDateMessages.get(i).getPkey().equals(currentPkey)) {
                int next = i + 1;
                if (next < sameDateMessages.size()) {
                    return sameDateMessages.get(next);
                }
            }
        }
        QueryBuilder<GDMessage> nextBuilder = getMessageDao().queryBuilder();
        // Uses a strictly later date (asc) or earlier date with the same folder and flag filters.
        // With limit 1, unique returns that one message, or null when the end of the list has been
        // reached.
        nextBuilder.where(folderCondition, asc ? Properties.Date.gt(date) : Properties.Date.lt(date));
        if (includeCondition != null) {
            nextBuilder.where(includeCondition);
        }
        if (excludeCondition != null) {
            nextBuilder.where(excludeCondition);
        }
        orderByDate(nextBuilder, asc);
        nextBuilder.limit(1);
        return nextBuilder.unique();
    }

    /**
     * Calls super first. Both cases cast the request to FolderIdOwner, so tasks in these
     * categories must implement it.
     */
    @Override
    public void onATComplete(BaseTask request) {
        super.onATComplete(request);

        switch (request.identifier.category) {
            case "syncMailList": {
                FolderIdOwner task = (FolderIdOwner) request;
                Long folderId = task.getFolderId();
                MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("syncMessageListCompletedEvent", true);
                bgDataChangedEvent.folderId = folderId;
                EventBus.getDefault().post(bgDataChangedEvent);
                new RequestMessagesCommand().execute();
                GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(task.getFolderId());
                // Passing a null offset reloads the folder's list from its start, with 50
                // messages.
                loadMessageList(folder, null, 50);
                break;
            }
            case "loadMore": {
                FolderIdOwner task = (FolderIdOwner) request;
                MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("loadMoreCompletedEvent", true);
                bgDataChangedEvent.folderId = task.getFolderId();
                EventBus.getDefault().post(bgDataChangedEvent);
                new RequestMessagesCommand().execute();
                break;
            }
        }
    }

    /**
     * Returns true as soon as super handles the fault. Otherwise the failure is reported as an
     * event for its category, and the method returns true in every case, including unknown
     * categories.
     */
    @Override
    public boolean onATFault(BaseTask request, final Exception error) {
        if (super.onATFault(request, error)) {
            return true;
        }

        switch (request.identifier.category) {
            case "syncMailList": {
                FolderRequest task = (FolderRequest) request;
                MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("syncMessageListCompletedEvent", false);
                bgDataChangedEvent.folderId = task.getFolderId();
                EventBus.getDefault().post(bgDataChangedEvent);
                break;
            }
            case "loadMore": {
                FolderRequest task = (FolderRequest) request;
                MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("loadMoreCompletedEvent", false);
                bgDataChangedEvent.folderId = task.getFolderId();
                EventBus.getDefault().post(bgDataChangedEvent);
                break;
            }
            case "deleteMails": {
                // The messages are reloaded by pkey so that the posted event carries their current
                // stored state.
                List<Long> pkeys = ((IMultiOpreation) request).getMessagePkList();
                List<GDMessage> messages = findMessagesByPkeys(pkeys);

                // *****网络错误********//
                if (error != null) {
                    String err = "";
                    FolderIdOwner task = (FolderIdOwner) request;
                    String message = error.getMessage();
                    // "networkError" is posted only when the error text equals the localized
                    // NETWORK_ERROR string, and only in that case does the loading event carry
                    // that text; any other error sends an empty err.
                    if (MailApp.getInstance2().getString(R.string.NETWORK_ERROR).equals(message)) {
                        MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("networkError", false, error.getMessage());
                        EventBus.getDefault().post(bgDataChangedEvent);
                        err = message;
                    }

                    MessageLoadingEvent event = new MessageLoadingEvent("deleteEventForLoading", false, err);
                    event.messages = messages;

                    event.folderId = task.getFolderId();
                    EventBus.getDefault().post(event);
                }
                break;
            }
            case "moveMails": {
                List<Long> pkeys = ((IMultiOpreation) request).getMessagePkList();
                List<GDMessage> messages = findMessagesByPkeys(pkeys);

                // *****网络错误********//
                if (error != null) {
                    String err = "";
                    FolderIdOwner task = (FolderIdOwner) request;
                    String message = error.getMessage();
                    if (MailApp.getInstance2().getString(R.string.NETWORK_ERROR).equals(message)) {
                        MessageUpdateEvent bgDataChangedEvent = new MessageUpdateEvent("networkError", false, error.getMessage());
                        EventBus.getDefault().post(bgDataChangedEvent);
                        err = message;
                    }

                    MessageLoadingEvent event = new MessageLoadingEvent("moveEventForLoading", false, err);
                    event.messages = messages;

                    event.folderId = task.getFolderId();
                    EventBus.getDefault().post(event);
                }
                break;
            }
            case "loadMessage": {
                // Carries the failed request's identifier as the event data.
                LongEvent event = new LongEvent("messageEvelopeLoaded", null, false, request.identifier);
                EventBus.getDefault().post(event);
                break;
            }
            case "recoveryMessage": {
                LongEvent event = new LongEvent("requestRecoveryMessage", null, false, error);
                EventBus.getDefault().post(event);
                break;
            }
            case "deleteRecovery": {
                LongEvent event = new LongEvent("requestDeleteRecoveryList", null, false, error);
                EventBus.getDefault().post(event);
                break;
            }
            default: {

            }
        }
        return true;
    }


    public GDMessageDao getMessageDao() {
        throw null;
    }

    /**
     * 删除邮件。
     * 本地文件夹直接删除。
     * 不立即删除时移动到废件箱；立即删除时按 markOnly 标记删除或直接删除。
     */
    public void requestDeleteMails(@NonNull List<GDMessage> messages, boolean removeNow, boolean markOnly, boolean useJavaMailAPI) {
        LogicLogger.getInstance().logTagged(tag, "requestDeleteMails onlyMarkDelete :" + markOnly);
        if (messages.size() == 0) {
            return;
        }

        //// 分组 /////
        HashMap<Long, List<GDMessage>> folderGroupedMessages = groupByFolder(messages);
        for (Long itemFolderId : new HashSet<>(folderGroupedMessages.keySet())) {

            List<GDMessage> folderMessages = folderGroupedMessages.get(itemFolderId);
            // loadDeep also loads the folder's to-one relations in the same query, including the
            // account used below.
            GDFolder currentFolder = MailApp.getInstance2().daoSession.getGDFolderDao().loadDeep(itemFolderId);

            // 本地文件夹直接删除
            if (currentFolder.getStandardType().equals("local")) {
                ImapMailListProxy.getInstance().deleteMessagesInFolder(folderMessages, itemFolderId);
                continue;
            }
            GDAccount account = currentFolder.getAccount();
            //账号用老账号协议发送
            MailListProxy proxy = getProxy(account.getUseProcotolForSend(false));
            if (!removeNow) {
                // If no trash folder is found, this group is left as it is and no event is posted.
                GDFolder trashFolder = ImapFolderProxy.getInstance().findFolder("trash", account.getPkey());
                //找到废件箱则移动过去
                if (trashFolder != null) {
                    proxy.deleteMessagesFromServer(folderMessages, trashFolder, useJavaMailAPI);
                }
                continue;
            }
            if (markOnly) {
                // 只是添加标记
                proxy.markDeleted(folderMessages, currentFolder, true);
                continue;
            }
            // 直接删除
            proxy.deleteMessagesRemote(folderMessages, currentFolder);
        }
    }

    public void markDeleted(@NonNull List<GDMessage> messages, @NonNull GDFolder currentFolder, boolean notify) {
        throw new RuntimeException("请调用子类的实现方法。");
    }


    /**
     * For every group, the local flag update and its event happen first, even when the folder or
     * account cannot be loaded. Only after that is the remote change sent through the proxy for
     * the account's protocol.
     */
    public final void applyFlagChange(Long flag, boolean add, List<GDMessage> messages) {
        //分组
        HashMap<Long, List<GDMessage>> folderGroupedMessages = groupByFolder(messages);
        for (Long mfolderid : folderGroupedMessages.keySet()) {
            updateFlags(folderGroupedMessages.get(mfolderid), mfolderid, flag, add);
            List<GDMessage> folderMessages = folderGroupedMessages.get(mfolderid);
            GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(mfolderid);
            if (folder == null) {
                continue;
            }
            GDAccount account = folder.getAccount();

            if (account == null) {
                continue;
            }

            //老账号的协议
            MailListProxy proxy = getProxy(account.getUseProcotolForSend(false));
            proxy.applyFlagsRemote(flag, add, folder, folderMessages);
        }
    }

    public void applyFlagsRemote(Long flag, boolean add, GDFolder folder, List<GDMessage> messages) {
        throw null;
    }

    public void updateAccount(GDAccount account, int newEmail, int newNotice) {

    }
}
