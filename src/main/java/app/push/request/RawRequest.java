/*
 * Thin task that passes all its constructor arguments straight to BaseTask; description returns
 * null and pause returns false.
 */
package app.push.request;

import com.sina.mail.model.dao.GDAccount;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

public class RawRequest extends BaseTask {


    /**
     * Defaults to false and is not read anywhere in this class.
     */
    public boolean mRetryOnetimeWhenTimeout = false;

    public RawRequest(TaskKey taskKey, GDAccount account, TaskCallback callback, int errorStrategy, boolean cancelable, boolean autoNextRequest) {
        super(taskKey, account, callback, errorStrategy, cancelable, autoNextRequest);
    }

    @Override
    public String description() {
        return null;
    }

    @Override
    public Exception solveError(Exception e) {
        throw null;
    }



    @Override
    public boolean pause() {
        return false;
    }
}
