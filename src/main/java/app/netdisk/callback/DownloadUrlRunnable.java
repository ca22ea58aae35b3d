/*
 * Turns a failed net-disk download-URL response into an exception and passes it to the shared task
 * error handler; if the handler does not consume it, the message is shown as a toast on the
 * current activity. A download-URL task keyed by category and account email is built only so the
 * handler has a task to work with.
 */
package app.netdisk.callback;

import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.model.asyncTransaction.http.NetDiskDownLoadUrlFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.TaskKey;

import app.util.common.CommonUtils;

public final class DownloadUrlRunnable implements Runnable {
    public final GDAccount account;
    public final FreeMailResponse response;

    public DownloadUrlRunnable(GDAccount account, FreeMailResponse freeMailResponse) {
        this.account = account;
        this.response = freeMailResponse;
    }

    @Override
    public final void run() {
        final GDAccount account = this.account;
        final FreeMailResponse response = this.response;
        TaskKey taskKey = new TaskKey("CATEGORY_REQUEST_DOWNLOAD_URL", account.getEmail());
        // The task is created with empty strings and a null last argument, and here it is only
        // passed to the handler, never run.
        NetDiskDownLoadUrlFMAT fmat = new NetDiskDownLoadUrlFMAT(account, "", "", "", taskKey, null);
        Exception e = SMException.generateException(response.getR().intValue(), response.getErrorMsg(), false);
        if (!CommonUtils.handleTaskException(fmat, e)) {
            SMBaseActivity curActivity = MailApp.getInstance2().getCurrentActivity();
            if (curActivity != null) {
                // The toast is skipped when there is no current activity or when it is finishing
                // or destroyed, so no UI is shown on a window that is going away.
                if (!curActivity.isFinishing() && !curActivity.isDestroyed()) {
                    curActivity.showToast(e.getMessage());
                }
            }
        }
    }
}
