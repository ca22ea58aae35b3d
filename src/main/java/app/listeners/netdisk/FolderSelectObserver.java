/*
 * Loads a folder's contents when a new path is posted. It opens a progress dialog and asks
 * NetDiskViewModel.requestFileData for that path with the activity's account and file list type;
 * NetDiskListObserver later calls setProgressResultDefault when a list arrives.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskViewModel;
import com.sina.mail.model.dao.GDAccount;

public final class FolderSelectObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        String str = (String) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        BaseActivity.showProgressDialogDefault$default(netDiskFileListActivity, true, null, null, 0, 14, null);
        NetDiskViewModel netDiskViewModel = netDiskFileListActivity.getNetDiskViewModel();
        // checkNotNullExpressionValue throws if the posted path is null, so a null path never
        // reaches requestFileData.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "it");
        GDAccount account = netDiskFileListActivity.account;
        // An unset account throws here, after the progress dialog is already showing.
        if (account == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("account");
            throw null;
        }
        netDiskViewModel.requestFileData(str, account, netDiskFileListActivity.getFileListType());
    }

    public FolderSelectObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
