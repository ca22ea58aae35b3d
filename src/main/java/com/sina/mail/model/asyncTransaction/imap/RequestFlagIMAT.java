/*
 * Adds or removes a set of IMAP flags on the messages picked by UID in one folder, on the
 * TaskManager executor. When mAdd is true the flags are set, and when it is false they are
 * cleared. On completion the handler gets code 16 with no payload; any exception goes to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import android.os.Message;

import com.sina.mail.model.dao.GDFolder;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.ImapRequest;

import jakarta.mail.Flags;

public class RequestFlagIMAT extends ImapRequest {
    private final long[] mUidArr;
    private Flags mFlags;
    private boolean mAdd;

    public RequestFlagIMAT(TaskKey taskKey, GDFolder folder, long[] uidArr, Flags flags, boolean add,
                           TaskCallback cb, boolean requestParent) {

        super(taskKey, folder, cb, 1, requestParent, true);

        this.mUidArr = uidArr;
        this.mFlags = flags;
        this.mAdd = add;
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    // UIDs are resolved to messages and flagged in one setFlags call for the whole
                    // array.
                    getFolder().setFlags(getFolder().getMessagesByUID(mUidArr), mFlags, mAdd);

                    handler.sendMessage(Message.obtain(handler, 16, null));
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
