/*
 * Copies a local file into the OtherCollect storage folder and records the copy as a collected
 * attachment, on the task executor. The body part is built from the copy, inserted and marked
 * collected, then posted to the handler as message 16. A bad path or any exception from these
 * steps goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.local;

import android.os.Message;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDBodyPart;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.account.AttachmentProxy;
import app.push.request.GenericRequest;
import app.util.common.CommonUtils;

import java.io.File;

/**
 *
 * 收录本地文件 Asyna Transaction
 *
 */
public class CollectNormalFileAT extends GenericRequest<GDBodyPart> {

    public CollectNormalFileAT(TaskKey identifier, @NonNull String srcFilePath, TaskCallback taskCallback, boolean needRedo) {
        super(identifier, taskCallback, needRedo);
        this.srcFilePath = srcFilePath;
    }

    private String srcFilePath;

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                File srcFile = new File(srcFilePath);
                // A missing path or a directory ends the task with an IllegalArgumentException
                // before anything is copied.
                if (!srcFile.isFile() || !srcFile.exists()) {
                    errorHandler(new IllegalArgumentException("wrong file path"));
                    return;
                }
                try {
                    String[] split = CommonUtils.splitFileName(srcFile);
                    // Example: if split is {"report", "pdf"} and the feature is "7", the copy
                    // lands at storage/OtherCollect/report_7.pdf, so collecting report.pdf under
                    // different features gives different names.
                    String destFilePath = MailApp.getInstance2().getStoragePath(true)
                            + File.separator + "OtherCollect"
                            + File.separator + split[0] + "_" + identifier.getFeature() + "." + split[1];
                    CommonUtils.copyFile(srcFilePath, destFilePath);

                    GDBodyPart toReturn = GDBodyPart.generateAttachment(destFilePath);
                    toReturn.setLocalSourcePath(null);
                    AttachmentProxy.getInstance().getBodyPartDao().insert(toReturn);
                    AttachmentProxy.getInstance().setCollected(toReturn, true, true);

                    handler.sendMessage(Message.obtain(handler, 16, toReturn));

                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
