/*
 * Pages backward through a folder's mail uids to collect up to ten uids that are not yet cached,
 * then fetches their envelopes. The constructor casts the start uid to int and queues the first
 * uid window below it. Each MailUidsFMAT completion filters its window through the list delegate,
 * and then either fetches envelopes once the list is full or asks for the next lower window. When
 * the uids run out, whatever was collected is fetched. Envelope results go to the delegate, and
 * every sub-task completion is then passed on to the parent class.
 */
package com.sina.mail.model.asyncTransaction.http;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.delegate.FreeMailListDelegate;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMMailUidList;
import com.sina.mail.model.dvo.gson.FMSegmentalMails;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.push.request.FolderRequest;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreMessageFMCAT extends FolderRequest {

    /**
     * 保存搜索到的未缓存uid
     */
    private List<Long> mUncachedUidList = new ArrayList<>();

    private static final int MAX_REQUEST_COUNT = 10000;
    private static final int MIN_REQUEST_COUNT = 1000;
    /**
     * Must be set through setListDelegate before any sub-task completes, since both response
     * branches call it without a null check.
     */
    public FreeMailListDelegate mListDelegate;


    public LoadMoreMessageFMCAT(TaskKey identifier, @NonNull GDFolder folder, long pullBeginUid, TaskCallback callback)
    {

        super(identifier, folder, callback, 1, true, true);

        tryToRequestMoreUid(folder, (int) pullBeginUid);
    }

    /**
     * Returns true only when the list already holds ten uids and another uncached uid is still
     * left. Reaching exactly ten at the end of a window returns false, so one more window is
     * fetched before the envelopes are requested.
     */
    private boolean dealResponsedUids(FMMailUidList mailUidList, Long fromUid, Long toUid){

        List<Long> uidList = mailUidList.getMids();

        List<Long> uncachedUids = mListDelegate.delegate_filterCachedUids(getFolderId(), uidList, fromUid, toUid);

        for (int i = 0;i < uncachedUids.size(); i++){
            if (mUncachedUidList.size() >= 10)
            {
                return true;
            }
           // The list is shared across all windows of one run and handed as-is to MessagesFMAT;
           // nothing here clears it.
           mUncachedUidList.add(uncachedUids.get(i));
        }

        return false;
    }

    private void requestBatchOfMessages(GDFolder folder){

        // This task is the callback, so the envelope result comes back through onATComplete.
        addSubAt(new MessagesFMAT(null, folder, mUncachedUidList, MessagesFMAT.TYPE_ENVELOPE, this, false));
    }

    /**
     * Returns true when fromUid is zero or below, meaning no uids are left; otherwise it queues
     * one window request and returns false.
     */
    private boolean tryToRequestMoreUid(GDFolder folder, int fromUid){

        if (fromUid > 0){

            // Window size is fromUid capped at 10000 and raised to at least 1000. For example,
            // fromUid 25000 gives length 10000 and a window of 15000..25000; fromUid 500 gives
            // length 1000 and toUid -500, which is clamped to 0.
            int length = (fromUid < MAX_REQUEST_COUNT) ? fromUid : MAX_REQUEST_COUNT;
            length = (length < MIN_REQUEST_COUNT) ? MIN_REQUEST_COUNT : length;

            int toUid = fromUid - length;
            toUid = (toUid < 0) ? 0 : toUid;

            // The lower bound goes into the sub-task's fromUid and the upper bound into its toUid,
            // so later reads of concreteTask.fromUid see the window's lower end.
            MailUidsFMAT fmat = new MailUidsFMAT(null, folder, this, toUid, fromUid, length);
            addSubAt(fmat);
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onATComplete(BaseTask task) {

        TaskKey identifier = task.identifier;

        // The folder is reloaded on every completion. If it was deleted meanwhile, the run ends
        // with an error and the parent's completion handling is skipped.
        GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(getFolderId());
        if (folder == null)
        {
            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }

        switch (identifier.category)
        {
            case "MailUidsFMAT":
            {
                MailUidsFMAT concreteTask = ((MailUidsFMAT)task);
                boolean finish = dealResponsedUids(concreteTask.getResult(), (long) concreteTask.fromUid, (long) concreteTask.toUid);

                if (finish) {
                    requestBatchOfMessages(folder);
                }else {

                    // The next window starts one below the lower bound of the window just handled,
                    // so windows never overlap.
                    boolean reachedBottom = tryToRequestMoreUid(folder, concreteTask.fromUid - 1);

                    // At the bottom with nothing collected, no envelope request is made.
                    if (reachedBottom && mUncachedUidList.size() > 0) {
                        requestBatchOfMessages(folder);
                    }
                }

                break;
            }
            case "MessagesFMAT":
            {
                MessagesFMAT concreteTask = ((MessagesFMAT)task);
                mListDelegate.delegate_newMessagesResponse(concreteTask.getResult(), getFolderId());
                break;
            }
            default:break;
        }

        super.onATComplete(task);
    }

    public void setListDelegate(FreeMailListDelegate listDelegate){

        // Only the first delegate is kept; later calls are ignored.
        if (this.mListDelegate == null)
        {
            this.mListDelegate = listDelegate;
        }
    }
}
