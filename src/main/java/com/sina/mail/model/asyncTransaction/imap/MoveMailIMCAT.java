/*
 * Moves messages between folders as two chained subtasks. A CopyMailIMAT to the destination is
 * queued at construction; when it completes, onATComplete queues a DeleteMailIMAT for the same
 * UIDs in the source folder. The source folder is reloaded from the DAO on every completion, and
 * the move stops with DAO_ENTITY_IS_DELETED if it is gone.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.SMException;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.push.request.FolderRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 由复制与删除两步组成
 */
public class MoveMailIMCAT extends FolderRequest implements IMultiOpreation {

    private long[] mUidArr;

    public final List<Long> messagePkList;
    public List<GDMessage> mMessageList = new ArrayList<>();

    public final Long destFolderId;

    public boolean supportDelayMove = false;

    public MoveMailIMCAT(TaskKey taskKey, long[] uidArr, List<Long> messagePkList, GDFolder moFolderId, GDFolder mdFolderId, TaskCallback cb) {
        super(taskKey, moFolderId, cb, 1, true, true);

        // Only the destination's primary key is kept.
        destFolderId = mdFolderId.getPkey();

        mUidArr = uidArr;
        this.messagePkList = messagePkList;

        addSubAt(new CopyMailIMAT(null, uidArr, moFolderId, mdFolderId, this, false));
    }

    @Override
    public List<Long> getMessagePkList() {
        return messagePkList;
    }

    @Override
    public void onATComplete(BaseTask task) {
        TaskKey identifier = task.identifier;

        GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(getFolderId());
        if (folder == null) {
            errorHandler(SMException.generateException(SMException.DAO_ENTITY_IS_DELETED));
            return;
        }

        switch (identifier.category) {
            case "CopyMailIMAT":
                // The delete is queued only from the copy's completion, so it always follows the
                // copy.
                addSubAt(new DeleteMailIMAT(null, mUidArr, messagePkList, folder, this, false));
                break;
        }
        super.onATComplete(task);
    }

}
