/*
 * Task with no error handling of its own: both constructors fix the error strategy at 16 and the
 * last BaseTask flag at true, and solveError hands back the error it received unchanged.
 */
package app.push.request;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import com.sina.mail.model.dao.GDAccount;

public class GenericRequest<T> extends BaseTask<T> {

    public GenericRequest(TaskKey taskKey, GDAccount account, TaskCallback callback, boolean cancelable) {
        super(taskKey, account, callback, 16, cancelable, true);
    }
    public GenericRequest(TaskKey taskKey, TaskCallback callback, boolean cancelable) {
        super(taskKey, callback, 16, cancelable, true);
    }

    @Override
    public String description() {
        return null;
    }

    @Override
    public Exception solveError(Exception e) {
        return e;
    }

    @Override
    public boolean pause() {
        return false;
    }
}
