/*
 * Synchronizes one folder's mail list in two phases run as subtasks of this request. The
 * constructor queues a first uid request; each uid page that completes is filtered through
 * mListDelegate so that only uncached uids are kept in mUncachedUidList, and further uid pages are
 * queued until the server's max uid is reached. After the last page, one batch of message requests
 * is queued. mListDelegate must be set through setListDelegate before any subtask completes,
 * because both completion paths call it.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.http.delegate.FreeMailListDelegate;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMMailUidList;
import com.sina.mail.model.dvo.gson.FMSegmentalMails;

import app.task.TaskKey;
import app.task.TaskCallback;
import app.task.BaseTask;
import app.push.request.FolderRequest;

import java.util.ArrayList;
import java.util.List;

public class SyncMailListFMCAT extends FolderRequest {

    /**
     * Lower and upper bounds on how many uids a follow-up page asks for.
     */
    private static final int MIN_REQUEST_COUNT = 1000;
    private static final int MAX_REQUEST_COUNT = 10000;
    private int mFid;
    private int mMaxUid = 0;
    /**
     * Last uid covered by the server's latest page. Paging continues while it is positive and
     * below mMaxUid.
     */
    private int mResponseToUid = 0;
    /**
     * Uncached uids gathered from all pages, newest page first.
     */
    private List<Long> mUncachedUidList = new ArrayList();

    public FreeMailListDelegate mListDelegate;



    public SyncMailListFMCAT(TaskKey identifier, GDFolder folder, TaskCallback taskCallback) {
        super(identifier, folder, taskCallback, 1, true, true);
        mFid = folder.getFid();

        MailUidsFMAT request = new MailUidsFMAT(null, folder, this);
        addSubAt(request);
    }

    /**
     * fromUid is never null here; toUid is null when the request had no upper bound.
     */
    private void dealResponsedUids(FMMailUidList response, Long fromUid, Long toUid) {
        // 过滤已缓存的 uid
        List<Long> list = mListDelegate.delegate_filterCachedUids(getFolderId(), response.getMids(), fromUid, toUid);
        
        // Inserting at index 0 puts each new page's uncached uids ahead of those from earlier
        // pages.
        mUncachedUidList.addAll(0, list);
    }

    /**
     * Walks the uncached list in order and takes at most 20 uids that are above the highest uid
     * already cached. Only this one batch is queued.
     */
    private void requestBatchOfMessages(GDFolder folder) {
        // 已经缓存的 最大 uid
        Long maxUid = mListDelegate.delegate_fetchMailsGTUid(this.getFolderId());
        ArrayList<Long> mids = new ArrayList();
        for (int i = 0; i < this.mUncachedUidList.size() && mids.size() < 20 ; i++) {
            Long uid = this.mUncachedUidList.get(i);
            if (uid > maxUid) {
                mids.add(uid);
            }
        }
        // If every uncached uid is at or below the cached maximum, no message request is made.
        if (mids.size() == 0) {
            return;
        }
        addSubAt(new MessagesFMAT(null, folder, mids, 1, this, false));
    }

    // return true if there has no more page
    private boolean tryToRequestMoreUid(GDFolder folder, FMMailUidList response) {
        mResponseToUid = response.getToUid();
        mMaxUid = response.getMaxUid();
        // Example: toUid 500 and maxUid 12000 give delta 11500, capped to 10000, so the next range
        // is 501..10500. With maxUid 800 the range is 501..800, but its span of 299 is under 1000,
        // so it is widened to 501..1500.
        if (mResponseToUid > 0 && mResponseToUid < mMaxUid) {
            int delta = mMaxUid - mResponseToUid;
            int fromUid = mResponseToUid + 1;
            int toUid;
            if (delta > MAX_REQUEST_COUNT)
                toUid = mResponseToUid + MAX_REQUEST_COUNT;
            else
                toUid = mResponseToUid + delta;

            if (toUid - fromUid < MIN_REQUEST_COUNT) {
                toUid = mResponseToUid + MIN_REQUEST_COUNT;
            }
            // The last argument is the page size, toUid minus the previous end, which is 1000 or
            // more.
            MailUidsFMAT moreUidsRequest = new MailUidsFMAT(null, folder, this, fromUid, toUid, toUid - mResponseToUid);
            addSubAt(moreUidsRequest);
            return false;
        } else {
            //没有更多邮件的 uid 了，请求邮件列表
            return true;
        }
    }

    @Override
    public void onATComplete(BaseTask baseTask) {
        TaskKey identifier = baseTask.identifier;
        // The folder is reloaded from the DAO on each completion. If it was deleted meanwhile, the
        // error is reported and super.onATComplete is not called.
        GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(getFolderId());
        if (folder == null) {
            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }
        String category = identifier.category;
        switch (category) {
            case "MessagesFMAT":
                MessagesFMAT listRequest = (MessagesFMAT) baseTask;
                FMSegmentalMails response = listRequest.getResult();
                mListDelegate.delegate_newMessagesResponse(response, getFolderId());
                break;
            case "MailUidsFMAT":  // mail uid response
                MailUidsFMAT uidsRequest = (MailUidsFMAT) baseTask;
                FMMailUidList uidResponse = uidsRequest.getResult();
                int fromUid = uidsRequest.fromUid;
                // A negative fromUid marks a request built without a range, as the constructor's
                // first one is, so the response's own fromUid is used instead.
                Long fromUidL = (fromUidL = fromUid < 0 ? uidResponse.getFromUid().longValue() : fromUid);
                int toUid = uidsRequest.toUid;
                // A negative toUid becomes null, meaning no upper bound is passed to the filter.
                Long toUidL = toUid >= 0 ? Long.valueOf(toUid) : null;
                dealResponsedUids(uidResponse, fromUidL, toUidL);
                // Messages are requested only once tryToRequestMoreUid reports that no uid page is
                // left.
                if (tryToRequestMoreUid(folder, uidResponse))
                     requestBatchOfMessages(folder);
                break;
        }
        // Subtask results are handled first, then the parent's completion logic runs.
        super.onATComplete(baseTask);
    }

    /**
     * Only the first non-null delegate set sticks; later calls are ignored.
     */
    public void setListDelegate(FreeMailListDelegate listDelegate) {
        if(this.mListDelegate == null) {
            this.mListDelegate = listDelegate;
        }
    }
}
