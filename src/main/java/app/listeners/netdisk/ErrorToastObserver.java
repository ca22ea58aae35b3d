/*
 * Shows a toast with the error message whenever an observed WorkState turns to failed in
 * NetDiskFileListActivity; success and other states are ignored.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;

public final class ErrorToastObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The activity is held through its SMBaseActivity type, which provides showToast.
        SMBaseActivity sMBaseActivity = this.activity;
        WorkState workState = (WorkState) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sMBaseActivity, "this$0");
        if (workState instanceof WorkStateFailed) {
            // The toast text is the throwable's own getMessage, with no prefix added.
            sMBaseActivity.showToast(((WorkStateFailed) workState).error.getMessage());
        }
    }

    public ErrorToastObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
