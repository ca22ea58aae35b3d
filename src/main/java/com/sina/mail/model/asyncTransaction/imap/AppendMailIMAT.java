/*
 * Appends one locally stored message to this request's IMAP folder on a background executor. The
 * constructor keeps only the message's primary key. When resume runs, it reloads the entity from
 * the DAO session, builds a MIME message from it, appends it to the folder and sends code 16 to
 * the inherited handler. A deleted entity or any caught exception is logged and passed to
 * errorHandler instead.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dvo.SMException;

import app.account.ImapSmtpMailProxy;
import app.mail.net.LogicLogger;
import app.push.request.ImapRequest;
import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;

import java.io.UnsupportedEncodingException;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

public class AppendMailIMAT extends ImapRequest {

    /**
     * Only the key is kept, so each run reloads the current row and can detect that it was deleted
     * in the meantime.
     */
    public final Long messagePkey;

    private MimeMessage mMimeMessage;

    public AppendMailIMAT(TaskKey identifier, GDFolder gdFolder, GDMessage orgMessage, TaskCallback responseCallback, boolean createFolderIfNone){

        super(identifier, gdFolder, responseCallback, 8, true, createFolderIfNone);

        this.messagePkey = orgMessage.getPkey();

    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {

            @Override
            public void run() {


                try {

                    // mMimeMessage is assigned after the append succeeds. On a later run after that,
                    // built, loading and appending are skipped and success is reported straight
                    // away.
                    if(mMimeMessage == null){

                        LogicLogger.getInstance().logTagged("AppendMailIMP", "start messagePkey: " + messagePkey);

                        GDMessageDao gdMessageDao = MailApp.getInstance2().daoSession.getGDMessageDao();

                        GDMessage gdMessage = gdMessageDao.load(messagePkey);

                        // The row was deleted after the request was created, so nothing is
                        // appended and the request ends with DAO_ENTITY_IS_DELETED.
                        if(gdMessage == null){

                            LogicLogger.getInstance().logTagged("AppendMailIMP", "fail GDMessage: " + "null");

                            SMException e = SMException.generateException(SMException.DAO_ENTITY_IS_DELETED);

                            errorHandler(e);

                            return;
                        }

                        LogicLogger.getInstance().logTagged("AppendMailIMP", "start subject: " + gdMessage.getSubject());

                        // Building can throw MessagingException or UnsupportedEncodingException,
                        // and both land in the catch below with mMimeMessage still null.
                        MimeMessage mimeMessage = ImapSmtpMailProxy.getInstance().buildMimeMessage(gdMessage);

                        Message[] messages = new Message[]{mimeMessage};

                        getFolder().appendMessages(messages);

                        mMimeMessage = mimeMessage;
                    }

                    LogicLogger.getInstance().logTagged("AppendMailIMP", "success");

                    // The success report carries no payload, and the same code 16 is used on the
                    // success path of every request in this package.
                    handler.sendMessage(android.os.Message.obtain(handler, 16, null));

                } catch (SMException | RuntimeException | MessagingException | UnsupportedEncodingException e) {
                    // Throwables that are not exceptions, such as Errors, are not caught here and
                    // leave the executor task.
                    LogicLogger.getInstance().logException("AppendMailIMP", e);
                    errorHandler(e);
                }
            }
        };

        // The work is queued on the shared executor, and resume returns before the append happens.
        TaskManager.getInstance().executor.execute(operation);
    }
}
