/*
 * Handles WorkState updates from creating a folder in NetDiskFileListActivity. Success ends the
 * progress with a fixed success message and reloads the current folder through
 * NetDiskViewModel.requestFileData so the new folder appears; failure ends it with an error
 * message. Other states do nothing.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStateSuccess;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskViewModel;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.SMException;

public final class CreateFolderObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        WorkState workState = (WorkState) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        if (workState instanceof WorkStateSuccess) {
            BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.TRUE, "创建文件夹成功", null, 9, null);
            // The reload passes the view model's currentPath, the account and the activity's file
            // list type, the same inputs FolderSelectObserver passes for a newly chosen path.
            NetDiskViewModel netDiskViewModel = netDiskFileListActivity.getNetDiskViewModel();
            String currentPath = netDiskFileListActivity.getNetDiskViewModel().currentPath;
            GDAccount account = netDiskFileListActivity.account;
            // The account must be set before a success arrives; if it is not,
            // UninitializedPropertyAccessException is thrown and the reload never starts.
            if (account == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("account");
                throw null;
            }
            netDiskViewModel.requestFileData(currentPath, account, netDiskFileListActivity.getFileListType());
        } else if (workState instanceof WorkStateFailed) {
            WorkStateFailed workStateFailed = (WorkStateFailed) workState;
            // An SMException with code 12604 maps to a fixed message; any other SMException or
            // other Throwable uses its own getMessage. Example: code 12604 gives the fixed text,
            // while code 500 gives the exception's message.
            String message = workStateFailed.error instanceof SMException ? ((SMException) workStateFailed.error).getCode() == 12604 ? "目录已存在" : workStateFailed.error.getMessage() : workStateFailed.error.getMessage();
            BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, Boolean.FALSE, message, null, 9, null);
        }
    }

    public CreateFolderObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
