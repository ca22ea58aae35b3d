/*
 * Compresses an image attachment from its original path into a second path of the same attachment,
 * on the task executor. Both paths and the attachment key are read when the task is built, so
 * later changes to the body part do not reach the task. The success message 16 carries no payload;
 * attachmentId is the public field naming which attachment the task handled.
 */
package com.sina.mail.model.asyncTransaction.local;

import android.os.Message;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.GenericRequest;
import app.util.MediaFileUtils;

/**
 *
 * 图片 附件压缩 Asyna Transaction
 *
 */

public class CompressImageAT extends GenericRequest {
    private String originalFilePath;
    private String compressedFilePath;
    private float[] mThumbnailSize;
    public Long attachmentId;

    public CompressImageAT(GDBodyPart attachment, TaskKey identifier,
                           TaskCallback taskCallback, boolean needRedo) {
        super(identifier, taskCallback, needRedo);
        this.originalFilePath = attachment.getAbsolutePath();
        this.compressedFilePath = attachment.getAbsolutePath(true);
        this.attachmentId = attachment.getPkey();
    }

    /**
     * Same as the other constructor, but also hands the account to the base request.
     */
    public CompressImageAT(GDBodyPart attachment, GDAccount account, TaskKey identifier,
                           TaskCallback taskCallback, boolean needRedo) {
        super(identifier, account, taskCallback, needRedo);
        this.originalFilePath = attachment.getAbsolutePath();
        this.compressedFilePath = attachment.getAbsolutePath(true);
        this.attachmentId = attachment.getPkey();
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                   // Failures are printed and passed to errorHandler.
                   MediaFileUtils.compressImage(originalFilePath, compressedFilePath);

                    handler.sendMessage(Message.obtain(handler, 16, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
