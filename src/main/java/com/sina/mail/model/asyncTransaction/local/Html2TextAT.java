/*
 * Converts an HTML string to plain text on the task executor, capping its length at mMaxLength
 * characters. The HTML is parsed with CoroutineUtils.parseHtml and its text() value is used. The
 * resulting string is posted to the handler as message 16, and any RuntimeException goes to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.local;

import android.os.Message;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.GenericRequest;
import app.common.util.CoroutineUtils;

/**
 *
 * Html转Text的 Asyna Transaction
 *
 */

public class Html2TextAT extends GenericRequest<String> {
    private String mHtmlString;
    /**
     * With a negative limit every text is longer than it, so substring throws and the run ends in
     * errorHandler; a limit of zero yields an empty string.
     */
    private int mMaxLength;

    public Html2TextAT(String mHtmlString, int mMaxLength, TaskKey identifier,
                       TaskCallback taskCallback, boolean needRedo) {
        super(identifier, taskCallback, needRedo);
        this.mHtmlString = mHtmlString;
        this.mMaxLength = mMaxLength;
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    String plainText = CoroutineUtils.parseHtml(mHtmlString).text();
                    if (plainText.length()>mMaxLength) {
                        // Text longer than mMaxLength keeps mMaxLength characters. For
                        // example, 150 characters with a limit of 100 become 100.
                        plainText = plainText.substring(0, mMaxLength);
                    }
                    handler.sendMessage(Message.obtain(handler, 16, plainText));
                } catch (RuntimeException e) {
                    // Parse failures are reported here.
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
