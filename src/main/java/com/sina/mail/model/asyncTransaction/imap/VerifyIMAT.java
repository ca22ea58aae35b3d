/*
 * Checks that an IMAP account can be reached by opening and connecting a store from its settings.
 * resume runs getStore on the task executor. When no exception escapes, the handler receives
 * message 16 with no payload. IllegalStateException, MessagingException or SMException go to
 * errorHandler instead. getStore leaves the store it built in the inherited mStore field.
 */
package com.sina.mail.model.asyncTransaction.imap;

import android.os.Message;

import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.imap.IMAPStore;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.mail.net.ImapSessionManager;
import app.push.request.ImapRequest;

import jakarta.mail.MessagingException;

/**
 *
 * 检测账号是否可用
 *
 */
public class VerifyIMAT extends ImapRequest {
    /**
     * @param identifier
     * @param imapConfig
     *  IMAP 设置
     * @param taskCallback 回调
     */
    public VerifyIMAT(TaskKey identifier, ImapConfig imapConfig, TaskCallback taskCallback, boolean needRedo) {
        super(identifier, taskCallback, 1, needRedo, true);
        this.imapConfig = imapConfig;
    }

    public final ImapConfig imapConfig;

    @Override
    public IMAPStore getStore() throws SMException, MessagingException {
        // Each call builds a new store from imapConfig and replaces mStore, so a redo never reuses
        // a store from an earlier run.
        mStore = ImapSessionManager.getInstance().createStore(imapConfig);
        if (!mStore.isConnected()) {
            ImapSessionManager.getInstance().connectStore(imapConfig, mStore);
        }
        return mStore;
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    getStore();
                    handler.sendMessage(Message.obtain(handler, 16, null));
                } catch (IllegalStateException | MessagingException | SMException e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
