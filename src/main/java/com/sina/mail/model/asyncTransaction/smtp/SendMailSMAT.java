/*
 * Sends a stored message over SMTP with the sending account's settings. resume runs on the task
 * executor. It builds the MIME message from the stored GDMessage once, opens an SMTP session and
 * transport, connects with the account's email and password, sends to all recipients and closes
 * the transport. Success posts message 16 with no payload. Failures are logged and passed to
 * errorHandler, and solveError can replace an address failure with an SMException.
 */
package com.sina.mail.model.asyncTransaction.smtp;

import android.os.Message;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.SmtpConfig;
import com.sina.mail.model.dvo.SMException;
import com.sun.mail.smtp.SMTPAddressFailedException;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.RawRequest;
import app.account.ImapSmtpMailProxy;
import app.mail.net.ImapSessionManager;
import app.mail.net.LogicLogger;

import jakarta.mail.SendFailedException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeMessage;

/**
 *
 * 发送邮件
 *
 */

public class SendMailSMAT extends RawRequest {
    /**
     * Built on the first run and kept, so a redo sends the same MIME message without reloading the
     * stored message.
     */
    private MimeMessage mSmtpMessage;
    public final Long messagePkey;
    /**
     * Taken from the sending account when the task is built; every run uses this same SmtpConfig.
     */
    private SmtpConfig config;

    public SendMailSMAT(TaskKey identifier, GDMessage message, TaskCallback taskCallback, boolean needRedo) {
        super(identifier, message.getSendByAccount(), taskCallback,
                32,
                true, needRedo);
        this.messagePkey = message.getPkey();
        this.config = message.getSendByAccount().getSmtpConfig();
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    LogicLogger.getInstance().logTagged("SendMailSMTP", "start messagePkey: " + messagePkey);
                    if (mSmtpMessage == null) {
                        GDMessage message = MailApp.getInstance2().daoSession.getGDMessageDao().load(messagePkey);
                        // A message deleted before the task ran ends the task with a
                        // DAO_ENTITY_IS_DELETED error, and nothing is sent.
                        if (message == null) {
                            SMException exception = SMException.generateException(SMException.DAO_ENTITY_IS_DELETED);
                            LogicLogger.getInstance().logTagged("SendMailSMTP", "fail GDMessage: null");
                            errorHandler(exception);
                            return;
                        }
                        LogicLogger.getInstance().logTagged("SendMailSMTP", "start subject: " + message.getSubject() + "\n" + config);
                        mSmtpMessage = ImapSmtpMailProxy.getInstance().buildMimeMessage(message);
                    }
                    Session session = ImapSessionManager.getInstance().createSmtpSession(config);
                    Transport transport = session.getTransport();
                    String userName = config.getEmail();
                    String password = config.getPassword();
                    try {
                        transport.connect(userName, password);
                        transport.sendMessage(mSmtpMessage, mSmtpMessage.getAllRecipients());
                    } finally {
                        try {
                            transport.close();
                        } catch (Exception closeException) {
                            LogicLogger.getInstance().logException("SendMailSMTP", closeException);
                        }
                    }
                    handler.sendMessage(Message.obtain(handler, 16, null));
                    LogicLogger.getInstance().logTagged("SendMailSMTP", "success");
                } catch (Exception e) {
                    LogicLogger.getInstance().logException("SendMailSMTP", e);
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }

    // A rejected recipient address (SMTP 550) is turned into an SMException with that code.
    @Override
    public Exception solveError(Exception e) {
        Exception next = e;
        while (next instanceof SendFailedException) {
            // SMTPAddressFailedException is itself a SendFailedException, so the loop walks the
            // chain until it finds the first address failure or the chain leaves
            // SendFailedException.
            next = ((SendFailedException) next).getNextException();
            if (!(next instanceof SMTPAddressFailedException)) {
                continue;
            }
            int returnCode = ((SMTPAddressFailedException) next).getReturnCode();
            if (returnCode == 550) {
                e = SMException.generateException(returnCode);
            }
            // Only the first address failure in the chain is checked; any other code, such as 551,
            // or a chain with no address failure returns e unchanged.
            break;
        }
        return e;
    }
}
