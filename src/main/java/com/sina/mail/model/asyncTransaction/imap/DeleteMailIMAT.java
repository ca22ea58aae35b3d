/*
 * Marks messages on the server as DELETED and then expunges the folder on a background executor.
 * The constructor keeps the UIDs and the matching local primary keys. The keys are exposed through
 * IMultiOpreation for batch handling and are not used by the server call. When it succeeds, the
 * run sends code 16, and listed failures go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap;

import android.os.Message;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.imap.IMAPFolder;

import app.push.request.ImapRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import jakarta.mail.Flags;
import jakarta.mail.MessagingException;

import org.greenrobot.greendao.DaoException;

public class DeleteMailIMAT extends ImapRequest implements IMultiOpreation{



    private final long[] uidArr;

    public List<GDMessage> mMessageList = new ArrayList<>();

    /**
     * Returned as is by getMessagePkList, and nothing in run reads it.
     */
    public final List<Long> messagePkList;


    public DeleteMailIMAT(TaskKey identifier, long[] uidArr, List<Long> messagePkList, GDFolder gdFolder, TaskCallback responseCallback, boolean createFolderIfNone){

        super(identifier, gdFolder, responseCallback, 2, createFolderIfNone, true);

        this.uidArr = uidArr;

        this.messagePkList = messagePkList;
    }

    @Override
    public List<Long> getMessagePkList() {
        return messagePkList;
    }


    @Override
    public void resume() {
        super.resume();


        operation = new CancelableOperation() {
            @Override
            public void run() {

                try{

                    IMAPFolder folder = getFolder();

                    Flags flags = new Flags(Flags.Flag.DELETED);

                    List<jakarta.mail.Message> found = new ArrayList<>();
                    // getMessagesByUID yields null for UIDs no longer in the folder. These are
                    // skipped, so for UIDs {5, 9} with 9 gone, only message 5 is flagged.
                    for (jakarta.mail.Message m : getFolder().getMessagesByUID(uidArr)) {
                        if (m != null) {
                            found.add(m);
                        }
                    }
                    folder.setFlags(found.toArray(new jakarta.mail.Message[0]), flags, true);

                    // An IMAP expunge removes every message in the folder that carries DELETED,
                    // not only the ones flagged above.
                    folder.expunge();


                    handler.sendMessage(Message.obtain(handler, 16, null));

                }catch (IllegalStateException | MessagingException | SMException | DaoException e){

                    errorHandler(e);
                }

            }


        };

        TaskManager.getInstance().executor.execute(operation);

    }

}
