/*
 * Asks the IMAP server for the UIDs of a range of messages given by sequence number and posts them
 * to the handler as a list. The range comes either from an end number and count at construction,
 * or at run time as 1 up to the sequence number of a given UID. resume() resolves the range,
 * records an analytics event by provider outside the enterprise build, sends a raw UID SEARCH and
 * parses the SEARCH reply.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.iap.Response;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.protocol.IMAPProtocol;
import com.sun.mail.imap.protocol.IMAPResponse;
import com.umeng.analytics.MobclickAgent;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.ImapRequest;

import java.util.ArrayList;
import java.util.List;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;

public class MailUidsIMAT extends ImapRequest<List<Long>> {

    /**
     * When set, resume() replaces mStart and mEnd with 1 and this UID's current sequence number.
     */
    private Long mToUid;

    /**
     * Inclusive range of sequence numbers, not UIDs.
     */
    private int mStart;
    private int mEnd;

    public MailUidsIMAT(TaskKey taskKey, GDFolder folder, Long toUid, TaskCallback callback, boolean supportCancel) {
        super(taskKey, folder, callback, 1, supportCancel, true);

        this.mToUid = toUid;
    }

    /**
     * 加载指定范围的message uid
     *
     * @param end   less than or equal to the total count of messages
     */
    public MailUidsIMAT(TaskKey taskKey, GDFolder folder, int end, int howMany, TaskCallback callback,  boolean supportCancel) {
        super(taskKey, folder, callback, 1, supportCancel, true);

        // Takes the last howMany numbers ending at end, never below 1. Example: end 50, howMany 20
        // gives 31..50; end 10, howMany 20 gives 1..10.
        mStart = end - Math.min(howMany, end) + 1;
        mEnd = end;
    }

    public int getEnd() {
        return mEnd;
    }

    public int getStart() {
        return mStart;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void run() {
                try {
                    final IMAPFolder imapFolder = getFolder();
                    final List<Long> list = new ArrayList<>();

                    if (mToUid != null) {
                        Message toMessage = imapFolder.getMessageByUID(mToUid);
                        mEnd = toMessage.getMessageNumber();
                        mStart = 1;
                    }
                    if(!MailApp.getInstance().isEnterpriseVersion()){
                        GDAccount account = MailApp.getInstance().daoSession.getGDAccountDao().load(getAccountId());
                        if(account.isQQMailAccount()){
                            MobclickAgent.onEvent(MailApp.getInstance(), "sync_qq", "加载UID列表-腾讯");
                        }else if (GDAccount.isNeteaseAccount(account.getEmail())){
                            MobclickAgent.onEvent(MailApp.getInstance(), "sync_netease", "加载UID列表-网易");
                        }else {
                            MobclickAgent.onEvent(MailApp.getInstance(), "sync_other", "加载UID列表-其他");
                        }
                    }

                    String[] uids = (String[]) imapFolder.doCommand(new IMAPFolder.ProtocolCommand() {
                        @Override
                        public Object doCommand(IMAPProtocol p) {
                            // A sequence set as search key returns the UIDs of the messages at
                            // those positions.
                            String command = String.format("UID SEARCH %d:%d", mStart, mEnd);
                            Response[] r = p.command(command, null);
                            String[] rv = null;

                            // The last response is the tagged status; a non-OK one is thrown
                            // unchecked and reaches errorHandler through the RuntimeException
                            // catch.
                            Response status = r[r.length - 1];
                            if (!status.isOK()) {
                                throw new IllegalStateException(status.toString());
                            }

                            for (Response aR : r) {
                                if (aR.isUnTagged() && aR instanceof IMAPResponse
                                        && ((IMAPResponse) aR).keyEquals("SEARCH")) {
                                    String erv = aR.getRest().trim();

                                    // Example: "SEARCH 3 7 9" gives rest "3 7 9"; an empty rest
                                    // yields an empty array instead of one empty string that
                                    // Long.valueOf would reject. With several SEARCH responses the
                                    // last wins; with none rv stays null.
                                    rv = erv.isEmpty() ? new String[0] : erv.split(" ");
                                }
                            }

                            return rv;
                        }
                    });
                    if (uids != null) {
                        // Reverses the server's order, so 3, 7, 9 becomes 9, 7, 3; a null result
                        // leaves the list empty.
                        for (int i = uids.length - 1; i >= 0; --i) {
                            list.add(Long.valueOf(uids[i]));
                        }
                    }

                    handler.sendMessage(android.os.Message.obtain(handler, 16, list));
                } catch (RuntimeException | MessagingException | SMException e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
