/*
 * Turns mail-list actions (move, delete, flag changes, envelope loads, flag sync, recovery
 * requests) into asynchronous HTTP tasks, each keyed by an SMEntityIdentifier and started with
 * execute2. When a task finishes, onATComplete picks a branch by the identifier's category,
 * updates the local greenDAO message store, and posts EventBus events, so each request method's
 * category string must match one of those cases. A finished "syncMailFlags" task calls
 * loadMessageList again, and this chain stops only when loadMessageUids yields no UIDs or the
 * folder is gone. Undoable deletes share pendingUndo and mainHandler with the superclass:
 * deleteMessagesFromServer queues the move for five seconds, and reset cancels it. UID cache
 * lookups are handed to the ImapMailListProxy singleton.
 */
package app.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.AddOrRemoveFlagsFMAT;
import com.sina.mail.model.asyncTransaction.http.DeleteMailFMAT;
import com.sina.mail.model.asyncTransaction.http.LoadMoreMessageFMCAT;
import com.sina.mail.model.asyncTransaction.http.MessagesFMAT;
import com.sina.mail.model.asyncTransaction.http.MoveMailFMAT;
import com.sina.mail.model.asyncTransaction.http.RequestDeleteRecoveryListFMAT;
import com.sina.mail.model.asyncTransaction.http.RequestRecoveryMessageFMAT;
import com.sina.mail.model.asyncTransaction.http.SyncMailListFMCAT;
import com.sina.mail.model.asyncTransaction.http.delegate.FreeMailListDelegate;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.gson.FMMail;
import com.sina.mail.model.dvo.gson.FMSegmentalMails;
import com.sina.mail.model.dvo.imapbean.AddressBean;
import com.sina.mail.model.proxy.AddressProxy;
import com.sina.mail.model.proxy.FolderProxy;

import app.event.LongEvent;
import app.event.MessageLoadingEvent;
import app.event.MessageUpdateEvent;
import app.task.BaseTask;
import app.task.TaskKey;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Slightly different from ImapMailListProxy, FreeMailListProxy loads mail previews/envelopes
 * from the server and saves them to the local cache database.
 */

public class FreeMailListProxy extends MailListProxy implements FreeMailListDelegate {
    public static FreeMailListProxy instance;

    /**
     * The source folder comes from the first message, so all messages are taken to share one
     * folder. An empty list returns before get(0) could throw. Completion is handled under
     * "moveMails" in onATComplete.
     */
    @Override
    public void moveMessages(List<GDMessage> messages, GDFolder toFolder) {
        if (messages.size() == 0)
            return;
        GDFolder fromFolder = messages.get(0).getFolder();
        List<String> mids = new ArrayList<>();
        List<Long> pks = new ArrayList<>();
        // Besides building the key, this fills mids and pks in list order. For example, pkeys 7
        // and 9 give the key "7_9_".
        String combinedKey = joinMessageKeys(messages, mids, pks);
        SMEntityIdentifier identifier = new SMEntityIdentifier("moveMails", fromFolder.getPkey(), combinedKey);
        MoveMailFMAT at = new MoveMailFMAT(identifier, fromFolder, toFolder, mids, pks, this);
        // The original list is kept on the task so that completion can mark these messages and
        // report them in the loading event.
        at.mMessageList = messages;
        execute2(at);
    }

    @Override
    public TaskKey loadMessages(GDFolder folder, Long preMsgUid, String preMid) {
        // The key is a string join of the UID and the mid. For example, UID 42 and mid "m1" give
        // "42m1".
        SMEntityIdentifier identifier = new SMEntityIdentifier("loadMessage", folder.getPkey(), preMsgUid + preMid);
        // If a task with this identifier is already registered in transactions, its key is
        // returned and no second request is started.
        if (transactions.containsKey(identifier))
            return identifier;
        List<Long> uids = new ArrayList<>();
        // A UID of -1 means there is no UID, which leaves the list empty.
        if (preMsgUid != -1) {
            uids.add(preMsgUid);
        }
        List<String> mids = new ArrayList<>();
        if (!TextUtils.isEmpty(preMid))
            mids.add(preMid);

        // Completion under "loadMessage" feeds the result to delegate_newMessagesResponse and then
        // posts "messageEvelopeLoaded" carrying this same identifier. Callers can match that event
        // against the value returned here.
        MessagesFMAT t = new MessagesFMAT(identifier, folder, uids, 1, mids, this, true);
        execute2(t);
        return identifier;
    }

    @Override
    public void deleteMessagesFromServer(List<GDMessage> messages, GDFolder toFolder, boolean allowUndo) {
        if (messages.size() == 0)
            return;
        GDFolder fromFolder = messages.get(0).getFolder();
        List<String> mids = new ArrayList<>();
        List<Long> msgPks = new ArrayList<>();
        String combinedKey = joinMessageKeys(messages, mids, msgPks);
        SMEntityIdentifier identifier = new SMEntityIdentifier("moveMails", fromFolder.getPkey(), combinedKey);
        MoveMailFMAT at = new MoveMailFMAT(identifier, fromFolder, toFolder, mids, msgPks, this);
        at.mMessageList = messages;
        at.supportDelayMove = allowUndo;
        // With undo allowed, the local copies get the delete mark in the source folder and the
        // move mark for the destination right away. The request itself is then queued to run after
        // 5000 ms. Storing it in pendingUndo lets reset remove it before it is sent.
        if (allowUndo) {
            updateFlags(messages, fromFolder.getPkey(), GDMessage.MessageDeleteMark, true);
            updateDestFolder(messages, toFolder.getPkey(), GDMessage.MessageMarkMove, true);
            UndoRunnable delayRequest = new UndoRunnable(at);
            mainHandler.postDelayed(delayRequest, 5000L);
            pendingUndo = delayRequest;
        } else {
            execute2(at);
        }
    }

    @Override
    public void clearAccountFolders(GDAccount fmAccount, List<String> mids) {
        // The identifier has no key, so every recovery request for an account shares one
        // identifier. On completion, "requestRecoveryMessage" is posted with the task's mid list.
        SMEntityIdentifier identifier = new SMEntityIdentifier("recoveryMessage", fmAccount.getPkey(), null);
        RequestRecoveryMessageFMAT at1 = new RequestRecoveryMessageFMAT(fmAccount, mids, identifier, this);
        execute2(at1);
    }

    @Override
    public void loadMessageList(GDFolder folder, @Nullable Long preMessagePk, int pageSize) {
        // When no pkey is given, the start is the highest pkey in the whole message table, with no
        // folder filter. An empty table ends the call without a request.
        if (preMessagePk == null) {
            GDMessage firstMessageInDB = getMessageDao().queryBuilder()
                    .orderDesc(GDMessageDao.Properties.Pkey)
                    .limit(1)
                    .unique();
            if (firstMessageInDB == null)
                return;
            preMessagePk = firstMessageInDB.getPkey();
        }
        SMEntityIdentifier identifier = new SMEntityIdentifier("syncMailFlags", folder.getPkey(), null);
        List<Long> uids = new ArrayList<>();
        // loadMessageUids fills uids for up to pageSize messages starting at preMessagePk. Its
        // return value is stored in lastRequestMessageId, and onATComplete passes it back here as
        // the next preMessagePk.
        Long tillMessageUID = loadMessageUids(folder.getPkey(), preMessagePk, pageSize, uids);
        // No UIDs means there is nothing to sync, which ends the page-by-page chain.
        if (uids.size() == 0)
            return;
        MessagesFMAT t = new MessagesFMAT(identifier, folder, uids, 2, this, true);
        t.lastRequestMessageId = tillMessageUID;
        execute2(t);
    }

    @Override
    public boolean hasMoreMessages(GDFolder folder, boolean refresh) {
        SMEntityIdentifier identifier = new SMEntityIdentifier("syncMailList", folder.getPkey(), null);
        SyncMailListFMCAT t = new SyncMailListFMCAT(identifier, folder, this);
        t.setListDelegate(this);
        t.urgent = true;
        execute2(t);
        return true;
    }

    /**
     * For each message, appends its pkey followed by "_" to the key, and adds its pkey to keys and
     * its mid to mids. Index i of both lists therefore refers to the same message. The caller's
     * lists are appended to, not cleared, and an empty input gives "".
     */
    public final String joinMessageKeys(@NonNull List<GDMessage> messages, @NonNull List<String> mids, @NonNull List<Long> keys) {
        StringBuffer combinedKey = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {
            GDMessage msg = messages.get(i);
            combinedKey.append(msg.getPkey()).append("_");
            keys.add(msg.getPkey());
            mids.add(msg.getMid());
        }
        return combinedKey.toString();
    }

    @Override
    public Long delegate_fetchMailsGTUid(Long uid) {
        return ImapMailListProxy.getInstance().delegate_fetchMailsGTUid(uid);
    }

    @Override
    public List<Long> delegate_filterCachedUids(Long resultCallBackFolderId, List<Long> fetchedUids, Long rangeStartId, Long rangeEndId) {
        return ImapMailListProxy.getInstance().delegate_filterCachedUids(resultCallBackFolderId, fetchedUids, rangeStartId, rangeEndId);
    }

    @Override
    public void delegate_newMessagesResponse(FMSegmentalMails mails, Long toFolderId) {
        GDFolder toFolder = MailApp.getInstance().daoSession.getGDFolderDao().load(toFolderId);
        MessageUpdateEvent event;
        if (toFolder == null) {
            event = new MessageUpdateEvent("incomeNewMessagesEvent", false);
            event.folderId = toFolderId;
        } else {
            Map<Long, FMMail> mailMap = new HashMap<>();
            // Mails are indexed by UID. If the server repeats a UID, the later mail replaces the
            // earlier one.
            for (FMMail mail : mails.getMails()) {
                mailMap.put(mail.getUid(), mail);
            }
            String folderPath = toFolder.getRelativePath();
            Long folderId = toFolder.getPkey();
            // keySet is a live view, so removing an already-stored UID below also drops that mail
            // from mailMap.
            Set<Long> uids = mailMap.keySet();
            List<GDMessage> batchAddedMessage = ImapMailListProxy.getInstance().loadMessagesByUids(folderId, uids);
            for (GDMessage oldMsg : batchAddedMessage) {
                uids.remove(oldMsg.getUid());
            }
            // When every UID is already cached, the list becomes null and the method returns
            // before posting.
            if (uids.size() == 0) {
                batchAddedMessage = null;
            } else {
                // The returned map is looked up by each AddressBean's sm_identifier, both for the
                // sender and for every To recipient.
                HashMap<String, GDAddress> addressMap = AddressProxy.getInstance().saveAddressBeans(mails.addressMap);
                Map<Long, GDMessage> insertedMessages = new HashMap<>();
                for (Long uid : uids) {
                    GDMessage msg = GDMessage.generatefreeMailMessage(uid, folderId, folderPath);
                    //copy basic content for preview;
                    FMMail dvoMail = mailMap.get(uid);
                    // Copies the preview properties that the server mail and GDMessage have in
                    // common onto the new row.
                    CommonUtils.copyMatchingProperties(dvoMail, msg);
                    if (dvoMail.getFrom() != null)
                        msg.setFromId(addressMap.get(dvoMail.getFrom().getsm_identifier()).getPkey());
                    insertedMessages.put(uid, msg);
                    // Also adds the new message to the folder's in-memory message list.
                    toFolder.getMessages().add(msg);
                }

                // persist the new messages
                getMessageDao().insertInTx(insertedMessages.values());

                //address
                List<GDJMessageAddress> messageAddressItem = new ArrayList<>();
                // The join rows read insertedMsg.getPkey(), so they must be built after insertInTx
                // has stored the messages. One row is made per To recipient only.
                for (Long uid : uids) {
                    GDMessage insertedMsg = insertedMessages.get(uid);
                    FMMail fmMail = mailMap.get(uid);
                    for (AddressBean addrBean : fmMail.getTo()) {
                        GDAddress addr = addressMap.get(addrBean.getsm_identifier());
                        GDJMessageAddress one = new GDJMessageAddress();
                        one.setMessageId(insertedMsg.getPkey());
                        one.setMailToId(addr.getPkey());
                        messageAddressItem.add(one);
                    }
                }
                MailApp.getInstance().daoSession.getGDJMessageAddressDao().insertInTx(messageAddressItem);
                // The order follows HashMap iteration over UIDs, not the server's order.
                batchAddedMessage = new ArrayList<>();
                for (Long id : insertedMessages.keySet()) {
                    batchAddedMessage.add(insertedMessages.get(id));
                }
            }
            if (batchAddedMessage == null || batchAddedMessage.size() == 0)
                return;
            event = new MessageUpdateEvent("incomeNewMessagesEvent", true);
            event.folderId = toFolderId;
            event.messages = batchAddedMessage;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void reset() {
        // Only a pending delayed move is undone. The delete and move marks are cleared from its
        // messages, the queued runnable is removed so the request is never sent, and pendingUndo
        // is cleared.
        if (pendingUndo != null && pendingUndo.request instanceof MoveMailFMAT) {
            SMLogger.getInstance().logError("deleteUndo", "FreeMailListProxy cancelDelayMailMoveOperation");
            MoveMailFMAT at = (MoveMailFMAT) pendingUndo.request;
            List<GDMessage> messages = at.mMessageList;
            final long destFolderId = at.getFolderId();
            updateFlags(messages, destFolderId, GDMessage.MessageDeleteMark, false);
            updateDestFolder(messages, destFolderId, GDMessage.MessageMarkMove, false);

            mainHandler.removeCallbacks(pendingUndo);
            pendingUndo = null;
        }
    }

    @Override
    public void onATComplete(BaseTask at) {
        // The base completion handling runs before any category branch.
        super.onATComplete(at);
        switch (at.identifier.category) {
            case "moveMails": {
                MoveMailFMAT realAt = (MoveMailFMAT) at;
                // Messages are reloaded by pkey, so only rows still in the store are moved or
                // deleted.
                List<GDMessage> messages = findMessagesByPkeys(realAt.getMessagePkList());
                int destFolderType = FolderProxy.DEFAULT_VALUE;
                GDFolder toFolder = ImapFolderProxy.getInstance().getFolderDao().load(realAt.destFolderId);

                // A delayed move set the delete mark before it was queued. An immediate move sets
                // it here instead.
                if (!realAt.supportDelayMove) {
                    final Long fromFolderId = realAt.getFolderId();
                    updateFlags(realAt.mMessageList, fromFolderId, GDMessage.MessageDeleteMark, true);
                }

                if (toFolder != null && messages != null && messages.size() != 0) {
                    ArrayList<GDMessage> insertIntoLocalMessages = new ArrayList<>();
                    ArrayList<GDMessage> removeFromLocalMessages = new ArrayList<>();
                    ArrayList<GDBodyPart> movedAttachments = new ArrayList<>();
                    // markToFolder decides each message's fate. Messages it accepts are reassigned
                    // to the destination, and their body parts are saved with them. Messages it
                    // rejects are deleted from the source folder below.
                    for (GDMessage msg : messages) {
                        if (!msg.markToFolder(toFolder)) {
                            removeFromLocalMessages.add(msg);
                        } else {
                            insertIntoLocalMessages.add(msg);
                            movedAttachments.addAll(msg.getBodyParts());
                        }
                    }
                    // All reloaded messages are written, whether they were moved or rejected.
                    getMessageDao().updateInTx(messages);
                    AttachmentProxy.getInstance().getBodyPartDao().updateInTx(movedAttachments);

                    long destFolderId = toFolder.getPkey();
                    // Moved messages lose their delete and move marks, then the destination folder
                    // is told about them.
                    updateFlags(insertIntoLocalMessages, destFolderId, GDMessage.MessageDeleteMark, false);
                    updateDestFolder(insertIntoLocalMessages, destFolderId, GDMessage.MessageMarkMove, false);

                    MessageUpdateEvent event = new MessageUpdateEvent("incomeNewMessagesEvent", true);
                    event.folderId = destFolderId;
                    event.messages = insertIntoLocalMessages;
                    EventBus.getDefault().post(event);
                    // From here, messages holds only the rejected ones. If the destination folder
                    // is missing, every reloaded message is deleted from the source instead.
                    messages = removeFromLocalMessages;
                }

                if (messages != null && messages.size() > 0) {
                    deleteMessagesInFolder(messages, realAt.getFolderId());
                }
                // Posts the original list, not the reloaded one, so listeners see every message
                // the request named.
                MessageLoadingEvent event = new MessageLoadingEvent("moveEventForLoading", true);
                event.messages = realAt.mMessageList;
                event.folderId = realAt.getFolderId();

                EventBus.getDefault().post(event);
            }
            break;

            case "loadMessage": {
                FMSegmentalMails fmMails;
                MessagesFMAT realAt = (MessagesFMAT) at;
                final Long inboxFolderId = realAt.getFolderId();
                fmMails = realAt.getResult();
                delegate_newMessagesResponse(fmMails, inboxFolderId);
                // Carries the task identifier that loadMessages returned to its caller.
                LongEvent event = new LongEvent("messageEvelopeLoaded", null, true, at.identifier);
                EventBus.getDefault().post(event);
            }
            break;

            case "syncMailFlags": {
                MessagesFMAT realAt = (MessagesFMAT) at;
                final Long workingFolderId = realAt.getFolderId();
                GDFolder workingFolder = MailApp.getInstance().daoSession.
                        getGDFolderDao().load(workingFolderId);
                // A deleted folder ends the sync and, with it, the paging chain.
                if (workingFolder == null)
                    return;
                FMSegmentalMails fmMails = realAt.getResult();
                // Server mails are keyed by mid, and only local messages of this folder with those
                // mids are updated.
                Map<String, FMMail> dvoMap = new HashMap<>();
                for (FMMail mail : fmMails.getMails()) {
                    dvoMap.put(mail.getMid(), mail);
                }
                Set<String> keys = dvoMap.keySet();
                QueryBuilder<GDMessage> query = getMessageDao().queryBuilder();
                query.where(GDMessageDao.Properties.FolderId.eq(workingFolderId))
                        .where(GDMessageDao.Properties.Mid.in(keys));
                List<GDMessage> messages = query.list();

                ArrayList<GDMessage> updated = new ArrayList<>();
                for (GDMessage msg : messages) {
                    FMMail mail = dvoMap.get(msg.getMid());
                    // keep the parsed-body-attachment and attachment flags from the local copy
                    long keptFlags = 0L;
                    // Server flags replace the local ones except for these two bits. For example,
                    // a local message with MessageAttFlag and server flags F ends up with F |
                    // MessageAttFlag.
                    if (msg.hasFlag(GDMessage.MessageParsedBodyAtt)) {
                        keptFlags = GDMessage.MessageParsedBodyAtt;
                    }
                    if (msg.hasFlag(GDMessage.MessageAttFlag)) {
                        keptFlags |= GDMessage.MessageAttFlag;
                    }

                    // Only messages for which setFlags reports a change are written back.
                    if (msg.setFlags(mail.getsm_flags() | keptFlags))
                        updated.add(msg);
                }
                if (updated.size() > 0) {
                    getMessageDao().updateInTx(updated);
                }

                // Requests the next page of 50, starting from where the finished page stopped.
                loadMessageList(workingFolder, realAt.lastRequestMessageId, 50);
            }
            break;

            case "deleteMails": {
                DeleteMailFMAT realAt = (DeleteMailFMAT) at;
                final Long destFolderId = realAt.getFolderId();
                // Sets the delete mark, then deletes the stored copies that still exist. The
                // loading event carries the reloaded list.
                updateFlags(realAt.mMessageList, destFolderId, GDMessage.MessageDeleteMark, true);
                List<GDMessage> msgList = findMessagesByPkeys(realAt.getMessagePkList());
                if (msgList != null && msgList.size() > 0) {
                    deleteMessagesInFolder(msgList, realAt.getFolderId());
                }

                MessageLoadingEvent event = new MessageLoadingEvent("deleteEventForLoading", true);
                event.messages = msgList;
                event.folderId = realAt.getFolderId();
                EventBus.getDefault().post(event);
            }
            break;

            case "deleteRecovery": {
                // The task result is passed through unchanged as the event payload.
                LongEvent event = new LongEvent("requestDeleteRecoveryList", null, true, at.getResult());
                EventBus.getDefault().post(event);
            }
            break;

            case "recoveryMessage": {
                RequestRecoveryMessageFMAT realAt = (RequestRecoveryMessageFMAT) at;
                LongEvent event = new LongEvent("requestRecoveryMessage", null, true, realAt.getMidList());
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    @Override
    public GDMessageDao getMessageDao() {
        return MailApp.getInstance().daoSession.getGDMessageDao();
    }

    @Override
    public boolean canLoadMore(GDFolder folder) {
        SMEntityIdentifier identifier = new SMEntityIdentifier("loadMore", folder.getPkey(), null);
        if (transactions.containsKey(identifier))
            return true;
        // The first UID from a one-item query becomes the starting point for loading more.
        List<Long> uids = (ArrayList<Long>) ImapMailListProxy.getInstance().queryFolderUids(folder.getPkey(), null, 1L, false);
        if (uids.size() == 0)
            return false;
        Long oldestUID = uids.get(0);

        LoadMoreMessageFMCAT t = new LoadMoreMessageFMCAT(identifier, folder, oldestUID, this);
        t.setListDelegate(this);
        t.urgent = true;
        execute2(t);
        return true;
    }

    @Override
    public void deleteMessagesRemote(@NonNull List<GDMessage> messages, @NonNull GDFolder folder) {
        List<String> mids = new ArrayList<>();
        List<Long> pks = new ArrayList<>();
        String combinedKey = joinMessageKeys(messages, mids, pks);
        SMEntityIdentifier identifier = new SMEntityIdentifier("deleteMails", folder.getPkey(), combinedKey);
        DeleteMailFMAT at = new DeleteMailFMAT(identifier, folder, mids, pks, this, true);
        at.mMessageList = messages;
        execute2(at);
    }

    @Override
    public void markDeleted(@NonNull List<GDMessage> messages, @NonNull GDFolder folder, boolean deleteFromServer) {
        // Local-only deletion: MessageDeleteMark is set, then the stored copies found by pkey are deleted
        // from the folder.
        updateFlags(messages, folder.getPkey(), GDMessage.MessageDeleteMark, true);
        List<String> mids = new ArrayList<>();
        List<Long> pks = new ArrayList<>();
        joinMessageKeys(messages, mids, pks);
        List<GDMessage> msgList = findMessagesByPkeys(pks);
        if (msgList.size() > 0) {
            deleteMessagesInFolder(msgList, folder.getPkey());
        }
    }

    @Override
    public void updateAccount(GDAccount fmAccount, int offset, int limit) {
        SMEntityIdentifier identifier = new SMEntityIdentifier("deleteRecovery", fmAccount.getPkey(), null);
        RequestDeleteRecoveryListFMAT t = new RequestDeleteRecoveryListFMAT(fmAccount, offset, limit, identifier, this);
        execute2(t);
    }

    @Override
    public void applyFlagsRemote(Long flag, boolean shouldAdd, GDFolder workingFolder, List<GDMessage> taggedMessages) {
        // Only flag values 1 and 2 are sent to the server; any other value does nothing.
        if (flag == 1L || flag == 2L) {
            List<String> mids = new ArrayList<>();
            List<Long> keys = new ArrayList<>();
            String combined = joinMessageKeys(taggedMessages, mids, keys);
            // The flag is appended to the message key so that changing different flags on the same
            // messages gives different identifiers. For example, pkeys 3 and 5 with flag 2 give
            // "3_5_2".
            String keyCombined = new StringBuilder(combined)
                    .append(flag.toString()).toString();
            SMEntityIdentifier requestFlagIdentifier = new SMEntityIdentifier("requestFlag",
                    workingFolder.getPkey(), keyCombined);
            // "requestFlag" has no branch in onATComplete, so only the base completion handling
            // runs for it.
            AddOrRemoveFlagsFMAT at = new AddOrRemoveFlagsFMAT(requestFlagIdentifier,
                    workingFolder, mids, flag, shouldAdd, this, true);
            execute2(at);
        }
    }
}
