/*
 * Downloads one attachment over HTTP into a temp file, moves it to the part's final path, and
 * posts the finished file to the request's handler. The constructor fixes the download link, the
 * target path and the temp path from the part. resume() wraps the work in a cancelable operation
 * and hands it to the shared task executor, so the blocking I/O runs off the calling thread. While
 * the body streams, onProgress forwards byte counts to an optional range listener. Failures go
 * through errorHandler, and solveError removes any leftover temp file before deferring to the base
 * class.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.os.Message;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.http.ProgressListener;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMToken;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.account.RangeListener;
import app.push.request.FreeMailRequest;
import app.mail.net.FreeMailService;
import app.mail.net.LogicLogger;
import app.util.common.CommonUtils;


import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;


import retrofit2.Response;

public class DownloadAttachmentFMAT extends FreeMailRequest implements ProgressListener, IDownloadAttachmentAT {

    public static final String TAG = "DownloadAttachmentFMAT";

    /**
     * the Pkey of GDBodyPart which to download
     */
    public final Long attachmentPkey;
    /**
     * Read once in the constructor, so a link changed on the part later is not picked up by this
     * request.
     */
    private final String mDownloadUrl;
    /**
     * Optional; while it is null, progress updates are dropped.
     */
    public RangeListener downloadDelegate;
    /**
     * Only read by whetherRequestCompress, which reports it through IDownloadAttachmentAT.
     */
    public boolean requestCompress = false;
    /**
     * Reassigned in run() from a freshly loaded part, so the final path reflects the database row
     * at the end of the download, not at construction.
     */
    private File mToFile;
    private File mTempFile;

    public DownloadAttachmentFMAT(TaskKey taskKey, GDBodyPart part, TaskCallback callback, boolean online) {
        // The request is tied to the folder of the part's message rather than to an account.
        super(taskKey, part.getMessage().getFolder(), callback, 4, true, online);
        attachmentPkey = part.getPkey();
        mDownloadUrl = part.getDownloadLink();
        mToFile = new File(part.getAbsolutePath());
        // The temp file is the part name and pkey with "tmp" appended, under the message's relative path.
        // Two parts with the same name in one message get distinct temp paths.
        mTempFile = new File(MailApp.getInstance2().getStoragePath(true) + File.separator
                + part.getMessage().getRelativePath() + File.separator + part.getName() + attachmentPkey + "tmp");
    }

    @Override
    public Long getPkey() {
        return attachmentPkey;
    }

    @Override
    public void onProgress(long readBytesDelta, long totalSize, boolean isFinish) {
        // readBytesDelta is an increment, not a running total, so the listener must add up the
        // deltas itself; isFinish is not forwarded.
        if (downloadDelegate != null) downloadDelegate.onRangeUpdated(attachmentPkey, totalSize, readBytesDelta);
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    // An existing target file counts as already downloaded: no network call is
                    // made and the same success message is sent.
                    if (mToFile.exists()) {
                        // download already
                        handler.sendMessage(
                                Message.obtain(handler,
                                        16,
                                        mToFile));
                        return;
                    }

                    // delete tem file
                    if (mTempFile.exists()) {
                        // Clears a partial file left by an earlier failed or cancelled attempt
                        // before writing starts.
                        mTempFile.delete();
                    }

                    FMToken token = freeMailToken();
                    // createProgressApi receives this object as its ProgressListener, so
                    // onProgress fires while the body is read; execute() blocks on the executor
                    // thread.
                    Response<ResponseBody> apiCall =
                            FreeMailService.getInstance().createProgressApi(DownloadAttachmentFMAT.this).downloadAttachment(mDownloadUrl, token.getAccessToken()).execute();
                    if (!apiCall.isSuccessful()) {
                        LogicLogger.getInstance().logTagged(TAG, "server response " + apiCall.code());
                        // A non-2xx status becomes an SMException built from the HTTP code, and
                        // nothing is written to disk.
                        SMException exception = SMException.generateException(apiCall.code(), "附件下载失败。", false);
                        errorHandler(exception);
                        return;
                    }

                    BufferedSink bufferedSink = null;
                    try {
                        CommonUtils.ensureParentDir(mTempFile);
                        // buffered sink writing into the temp file
                        bufferedSink = Okio.buffer(Okio.sink(mTempFile));
                        // writeAll drains the whole response source into the temp file; the
                        // progress callbacks fire during this read.
                        bufferedSink.writeAll(apiCall.body().source());
                        bufferedSink.flush();
                    } catch (Exception e) {
                        errorHandler(e);
                        return;
                    } finally {
                        try {
                            // A failure while closing is also reported and ends the run, so that
                            // file is never renamed into place.
                            if (bufferedSink != null) bufferedSink.close();
                        } catch (IOException e) {
                            errorHandler(e);
                            return;
                        } finally {
                            // Runs on every path through the write block, releasing the response
                            // body.
                            if (apiCall.body() != null) apiCall.body().close();
                        }
                    }

                    // rename
                    GDBodyPart gdBodyPart = MailApp.getInstance2().daoSession.getGDBodyPartDao().load(attachmentPkey);
                    if (gdBodyPart == null) {
                        SMException exception = SMException.generateException(SMException.DAO_ENTITY_IS_DELETED);
                        errorHandler(exception);
                        return;
                    }

                    mToFile = new File(gdBodyPart.getAbsolutePath());
                    try {
                        CommonUtils.ensureParentDir(mToFile);
                    } catch (SMException | IOException e) {
                        errorHandler(e);
                        return;
                    }

                    // The target's parent directory was ensured just above, so only the move
                    // itself remains.
                    mTempFile.renameTo(mToFile);

                    // Same message as the already-downloaded case, so the handler treats both
                    // outcomes alike.
                    handler.sendMessage(
                            Message.obtain(handler,
                                    16,
                                    mToFile));

                    LogicLogger.getInstance().logTagged(TAG, mToFile.getName() + " success");
                } catch (Exception e) {
                    // Only this catch-all logs the exception; the earlier error paths just call
                    // errorHandler.
                    LogicLogger.getInstance().logException(TAG, e);
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }

    @Override
    public Exception solveError(Exception e) {
        // Any error path that reaches solveError leaves no partial temp file behind.
        if (mTempFile.exists())
            mTempFile.delete();

        return super.solveError(e);
    }

    @Override
    public boolean whetherRequestCompress() {
        return requestCompress;
    }
}
