/*
 * Shares the net disk files chosen in NetDiskFileListActivity. It either backs out when there is
 * nothing to share, or it shows a progress dialog, merges the current folder's files into the view
 * model's selection, turns each file into a NetDiskAttShareBean, serialises the list to JSON with
 * Gson and passes it to NetDiskProxy.shareFile for the account. BottomMenuAppendConsumer posts it
 * 200 ms after the append item is tapped.
 */
package app.listeners.netdisk;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskModel;
import com.sina.mail.controller.netdisk.NetDiskViewModel;
import com.sina.mail.controller.netdisk.bean.NetDiskAttShareBean;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.proxy.NetDiskProxy;

import e.l.a.Gson;
import e.t.d.l5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class DelayedNetDiskShareRunnable implements Runnable {
    public final NetDiskFileListActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // If nothing is selected and the current folder has no files, the view model is marked
        // listening and the activity goes back. The share below is skipped.
        if (netDiskFileListActivity.getNetDiskViewModel().getAllFiles().isEmpty()) {
            Collection list = netDiskFileListActivity.getNetDiskViewModel().currentFiles;
            if (list == null || list.isEmpty()) {
                netDiskFileListActivity.getNetDiskViewModel().isListening = true;
                netDiskFileListActivity.onBackPressed();
                return;
            }
        }
        // The dialog opens only on the share path, because the back-out path above returns first.
        BaseActivity.showProgressDialogDefault$default(netDiskFileListActivity, true, null, null, 0, 14, null);
        NetDiskViewModel netDiskViewModel = netDiskFileListActivity.getNetDiskViewModel();
        GDAccount account = netDiskFileListActivity.account;
        if (account == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("account");
            throw null;
        }
        Objects.requireNonNull(netDiskViewModel);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "account");
        // merge the current files into the selection before sharing
        ArrayList<NetDiskModel> allFiles = netDiskViewModel.getAllFiles();
        Iterable list2 = netDiskViewModel.currentFiles;
        if (list2 != null) {
            // contains uses equals, so a file already selected is not added twice; example:
            // selection [a] and current [a, b] give [a, b].
            for (NetDiskModel netDiskModel : (Iterable<NetDiskModel>) list2) {
                if (!allFiles.contains(netDiskModel)) {
                    allFiles.add(netDiskModel);
                }
            }
        }
        ArrayList arrayList = new ArrayList(l5.X(allFiles, 10));
        for (NetDiskModel netDiskModel2 : allFiles) {
            String mimeType;
            // Each bean takes fid, path, sha1, the size as a decimal string and the mime type; a
            // null mime type becomes an empty string. Example: a size of 2048 is sent as "2048".
            arrayList.add(new NetDiskAttShareBean(netDiskModel2.file.getFid(), netDiskModel2.file.getPath(), netDiskModel2.file.getSha1(), String.valueOf(netDiskModel2.file.getSize()), (mimeType = netDiskModel2.file.getMime_type()) == null ? "" : mimeType));
        }
        // The JSON array holds one object per bean, in the order of the merged list.
        String shareJson = new Gson().toJson(arrayList);
        // NetDiskProxy is obtained through its companion's getInstance, not constructed here.
        NetDiskProxy netDiskProxy = NetDiskProxy.companion.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareJson, "shareJson");
        netDiskProxy.shareFile(account, shareJson);
    }

    public DelayedNetDiskShareRunnable(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
