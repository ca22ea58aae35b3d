/*
 * Reads the current server flags for a list of UIDs in one folder and reports them as FlagBean
 * objects. The constructor unboxes the UIDs into an array. When resume runs on the executor, it
 * resolves the UIDs, fetches UID and FLAGS for all found messages in one batch, and turns each
 * message's SEEN, DELETED and FLAGGED into the bit values 1, 0x80 and 2. The resulting list is
 * sent with code 16. AFFECTED_FLAGS holds those same three bits and is given to every bean.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.imapbean.FlagBean;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import app.push.request.ImapRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.UIDFolder;

public class FlagsIMAT extends  ImapRequest<List<FlagBean>> {

    /**
     * The array is filled once in the constructor, and a null element in the input list throws
     * NullPointerException when it is unboxed.
     */
    private long[] mUids;

    /**
     * The array holds exactly the bits analyseFlag can set. Every bean receives this shared set,
     * so it covers the bits this request determines.
     */
    private static HashSet<Long> AFFECTED_FLAGS = new HashSet<>();

    // 已读、已删除、星标
    static {
        AFFECTED_FLAGS.add(1L);
        AFFECTED_FLAGS.add(128L);
        AFFECTED_FLAGS.add(2L);
    }

    public Long lastRequestMessageId;

    public FlagsIMAT(TaskKey identifier, GDFolder folder, List<Long> uids, TaskCallback responseCallback, boolean createFolderIfNone){
        super(identifier, folder, responseCallback, 1, createFolderIfNone, true);

        mUids = new long[uids.size()];

        for(int i=0; i<uids.size(); i++){
            mUids[i] = uids.get(i);
        }
    }

    @Override
    public IMAPFolder getFolder() throws SMException, MessagingException {
        return super.getFolder();
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {



            // The value starts at 0, so the clearing branches change nothing and the result is
            // just the OR of the present flags. For example, SEEN and FLAGGED give 1|2 = 3, and
            // DELETED alone gives 128.
            private Long analyseFlag(Flags flags){

                long flag = 0L;
                if(flags.contains(Flags.Flag.SEEN)){
                    flag |= 1L;
                } else {
                    flag &= ~1L;
                }

                if(flags.contains(Flags.Flag.DELETED)){
                    flag |= 0x80L;
                } else {
                    flag &= ~0x80L;
                }

                if(flags.contains(Flags.Flag.FLAGGED)){
                    flag |= 2L;
                } else {
                    flag &= ~2L;
                }

                return flag;
            }

            @Override
            public void run() {

                try {

                    IMAPFolder folder = getFolder();

                    // Null entries stand for UIDs the folder no longer has, and the loop below
                    // drops them.
                    Message[] rawMessages = folder.getMessagesByUID(mUids);

                    List<Message> messagesList = new ArrayList<>(rawMessages.length);

                    for(Message m : rawMessages){
                        if(m != null){
                            ((IMAPMessage)m).invalidateHeaders();
                            messagesList.add(m);
                        }
                    }

                    Message[] messages = messagesList.toArray(new Message[messagesList.size()]);

                    FetchProfile fp = new FetchProfile();
                    fp.add(UIDFolder.FetchProfileItem.UID);
                    fp.add(FetchProfile.Item.FLAGS);

                    // One fetch for the whole batch loads UID and FLAGS, so getUID and getFlags
                    // below read the fetched values.
                    folder.fetch(messages, fp);

                    ArrayList<FlagBean> data = new ArrayList<>();

                    for (int i = 0; i < messages.length; i++)  {

                        IMAPMessage m = (IMAPMessage) messages[i];

                        // NPE保护
                        if(m != null && !m.isExpunged()){

                            FlagBean fb = new FlagBean(AFFECTED_FLAGS);

                            fb.setUid(folder.getUID(m));

                            Long flag = analyseFlag(m.getFlags());
                            fb.setFlags(flag);

                            data.add(fb);
                        }
                    }

                    handler.sendMessage(android.os.Message.obtain(handler, 16, data));

                } catch (Exception e){
                    // The catch also takes a ClassCastException from the IMAPMessage casts.
                    errorHandler(e);
                }

            }


        };

        TaskManager.getInstance().executor.execute(operation);


    }

}
