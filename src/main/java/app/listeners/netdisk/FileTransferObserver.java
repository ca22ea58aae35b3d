/*
 * Reports the outcome of a file transfer in NetDiskFileListActivity. Success ends the progress
 * with the added_to_task_queue string and a NetDiskFileListActivity$obListing$4$1 follow-up; a
 * failure caused by SMException ends it with a fixed failure text and a
 * NetDiskFileListActivity$obListing$4$2 follow-up.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStateSuccess;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity$obListing$4$1;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity$obListing$4$2;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.SMException;

public final class FileTransferObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        WorkState workState = (WorkState) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        if (workState instanceof WorkStateSuccess) {
            BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.TRUE, netDiskFileListActivity.getString(R.string.added_to_task_queue), new NetDiskFileListActivity$obListing$4$1(netDiskFileListActivity), 1, null);
        } else {
            // Only failures whose error is an SMException are reported; a failure from any other
            // Throwable, or any other non-success state, leaves the progress unchanged.
            if ((workState instanceof WorkStateFailed) ? ((WorkStateFailed) workState).error instanceof SMException : false) {
                BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.FALSE, "文件转存失败", new NetDiskFileListActivity$obListing$4$2(netDiskFileListActivity), 1, null);
            }
        }
    }

    public FileTransferObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
