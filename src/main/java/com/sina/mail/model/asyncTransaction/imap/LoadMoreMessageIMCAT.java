/*
 * A composite folder request that loads the next batch of uncached messages in two steps. The
 * constructor queues a MailUidsIMAT that starts from lastUncachedUid, with this object as its
 * callback. When it completes, onATComplete filters the UIDs through the delegate, keeps at most
 * 10 and queues a MessagesSegmentalIMCAT that shares the same delegate. setListDelegate must be
 * called before the UID step completes.
 */
package com.sina.mail.model.asyncTransaction.imap;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.imap.delegate.ImapMailListDelegate;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.gen.GDFolderDao;
import com.sina.mail.model.dvo.SMException;

import app.push.request.FolderRequest;
import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreMessageIMCAT extends FolderRequest {

    /**
     * 最后一个未缓存的uid
     */
    public final Long lastUncachedUid;


    /**
     * onATComplete uses the delegate without a null check, so it must be set before MailUidsIMAT
     * finishes.
     */
    public ImapMailListDelegate mListDelegate;




    public LoadMoreMessageIMCAT(TaskKey identifier, @NonNull GDFolder gdFolder, Long lastUncachedUid, TaskCallback responseCallback){

        super(identifier, gdFolder, responseCallback, 1, true, true);

        this.lastUncachedUid = lastUncachedUid;

        // 新建MailUidsIMAT
        MailUidsIMAT muIMAT = new MailUidsIMAT(null, gdFolder, lastUncachedUid, this, false);

        // Passing this as the callback routes the sub-request's completion back into onATComplete.
        addSubAt(muIMAT);

    }

    @Override
    public void onATComplete(BaseTask completedAt) {

        TaskKey identifier = completedAt.identifier;

        GDFolderDao gdFolderDao = MailApp.getInstance2().daoSession.getGDFolderDao();

        GDFolder gdFolder = gdFolderDao.load(getFolderId());


        // If the folder is gone, the error is reported and super.onATComplete is skipped for this
        // completion.
        if(gdFolder == null){

            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }


        switch (identifier.category){

            // 取得uid数据，进入分段拉取
            case "MailUidsIMAT":

                MailUidsIMAT newsEnvelopes = (MailUidsIMAT) completedAt;

                List<Long> newMessageUids = newsEnvelopes.getResult();

                // 过滤本地缓存
                List<Long> rawMessageUids = mListDelegate.delegate_filterCachedUids(getFolderId(), newMessageUids, null, null);

                List<Long> fewMessageUids = new ArrayList<>();

                // 只拉取10封
                int j=0;
                // The loop keeps the first 10 UIDs in the delegate's order. With 25 filtered UIDs,
                // 10 are fetched; with 4, all 4; with 0, an empty list is still passed on.
                for(int i=0; i<rawMessageUids.size(); i++){
                    fewMessageUids.add(rawMessageUids.get(i));
                    j++;
                    if(j==10){
                        break;
                    }
                }

                MessagesSegmentalIMCAT messagesSegmentalIMCAT = new MessagesSegmentalIMCAT(fewMessageUids, null, gdFolder, this, false);
                messagesSegmentalIMCAT.setListDelegate(mListDelegate);
                addSubAt(messagesSegmentalIMCAT);

                break;
        }

        // Every completed sub-request reaches base handling here, including
        // MessagesSegmentalIMCAT, which matches no case above.
        super.onATComplete(completedAt);
    }

    /**
     * The first non-null delegate wins, and later calls are ignored. A call with null leaves the
     * field open for a later one.
     */
    public void setListDelegate(ImapMailListDelegate delegate){
        if(mListDelegate == null){
            mListDelegate = delegate;
        }
    }
}
