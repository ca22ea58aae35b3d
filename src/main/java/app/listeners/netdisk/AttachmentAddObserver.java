/*
 * Reacts to WorkState updates for adding attachments in NetDiskFileListActivity by ending the
 * progress display as success or failure. Success passes a NetDiskFileListActivity$obListing$5$1
 * built on the activity as the follow-up action; failure shows a fixed prefix joined with the
 * error's message.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStateSuccess;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity$obListing$5$1;

public final class AttachmentAddObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        WorkState workState = (WorkState) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // Only success and failure states act; any other WorkState leaves the progress display
        // unchanged.
        if (workState instanceof WorkStateSuccess) {
            BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.TRUE, null, new NetDiskFileListActivity$obListing$5$1(netDiskFileListActivity), 5, null);
        } else if (workState instanceof WorkStateFailed) {
            // stringPlus appends the error message to the prefix; a null message is appended as
            // the text "null".
            BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.FALSE,
                    kotlin.jvm.internal.Intrinsics.stringPlus("添加附件失败：", ((WorkStateFailed) workState).error.getMessage()),
                    null, 9, null);
        }
    }

    public AttachmentAddObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
