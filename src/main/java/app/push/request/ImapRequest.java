/*
 * Base task for IMAP work, holding a logger, the folder's path and id, and cached store and folder
 * handles. getFolder and getStore reload the account by its id from the DAO and ask
 * ImapSessionManager for an opened folder or a connected store. solveError reopens the folder when
 * the error message says the folder was closed or its connection was lost, and returns null when
 * that succeeds. Other errors may be swapped for a network error.
 */
package app.push.request;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import app.mail.net.ImapSessionManager;
import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import jakarta.mail.MessagingException;

/**
 * IMAP相关的基本Task，为子类提供{@link #smLogger}记录日志
 */
public class ImapRequest<T> extends BaseTask<T> implements FolderIdOwner{



    /**
     * Logger tagged with the account email when an account is given, otherwise the shared
     * instance.
     */
    public SMLogger smLogger;

    /**
     * mFolderId and mFolderPath are set only by the folder constructor; getFolder opens
     * mFolderPath, so with the other constructors it stays null unless a subclass assigns it.
     */
    private Long mFolderId;
    public String mFolderPath;
    public IMAPFolder mFolder;
    public IMAPStore mStore;

    public boolean mRetryOnetimeWhenTimeout = false;

    public ImapRequest(TaskKey taskKey, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, callback, errorStrategy, cancelable, sync);
        this.smLogger = SMLogger.getInstance();
    }

    public ImapRequest(TaskKey taskKey, GDAccount account, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, account, callback, errorStrategy, cancelable, sync);
        if (account != null) {
            smLogger = new SMLogger(account.getEmail());
        } else {
            smLogger =SMLogger.getInstance();
        }
    }

    public ImapRequest(TaskKey taskKey, GDFolder folder, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, folder.getAccount(), callback, errorStrategy, cancelable, sync);
        this.mFolderId = folder.getPkey();
        this.mFolderPath = folder.getPath();
        GDAccount account = folder.getAccount();
        if (account != null) {
            smLogger = new SMLogger(account.getEmail());
        } else {
            smLogger =SMLogger.getInstance();
        }
    }

    public IMAPFolder getFolder() throws SMException, MessagingException {
        return getFolder(false);
    }

    /**
     * Opens the folder again on every call and replaces mFolder. A null account id raises AT_ACCOUNT_IS_NULL.
     */
    public IMAPFolder getFolder(boolean retryOnetimeWhenTimeout) throws SMException, MessagingException {
        // Every call opens the folder again and overwrites mFolder, so callers should use the
        // returned value rather than an earlier reference.
        Long accountId = getAccountId();
        if(null == accountId){
            throw  SMException.generateException(SMException.AT_ACCOUNT_IS_NULL);
        }
        GDAccount account = MailApp.getInstance().daoSession.getGDAccountDao().load(accountId);
        mFolder = ImapSessionManager.getInstance().openFolder(mFolderPath, account ,retryOnetimeWhenTimeout);
        return mFolder;
    }
    public IMAPStore getStore() throws SMException, MessagingException {
        Long accountId = getAccountId();
        if(null == accountId){
            throw  SMException.generateException(SMException.AT_ACCOUNT_IS_NULL);
        }
        GDAccount account = MailApp.getInstance().daoSession.getGDAccountDao().load(accountId);
        if(null == account){
            throw  SMException.generateException(SMException.AT_ACCOUNT_IS_NULL);
        }
        // The store is cached after the first call, so later calls skip connecting, but the
        // account is still reloaded and checked on every call.
        if(null == mStore){
            mStore = ImapSessionManager.getInstance().getConnectedStore(account.getImapConfig());
        }
        return mStore;
    }


    @Override
    public Exception solveError(Exception error) {
        String ge = "";
        // A null message is treated as empty, so the equals checks below can't throw.
        if (error.getMessage() != null) {
            ge = error.getMessage();
        }

        // Matching is on the exact message text; for these two messages getFolder reopens with
        // retryOnetimeWhenTimeout false, and any failure of that becomes the returned error.
        if (ge.equals("This operation is not allowed on a closed folder")
                ||
                ge.equals("Lost folder connection to server") ){

            System.out.println("connection is closed!");
            try {
                    getFolder();
                    error = null;
            } catch (SMException | MessagingException | RuntimeException e) {
                error = e;
            }
        } else if (MailApp.getInstance().getNetworkType() == -1) {
            error = SMException.generateException(SMException.ERROR_TRIGGER, MailApp.getInstance().getString(R.string.NETWORK_ERROR), true);
        }
        return error;
    }


    @Override
    public String description() {
        return null;
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public Long getFolderId() {
        return mFolderId;
    }
}
