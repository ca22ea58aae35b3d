/*
 * Appends each file list posted to NetDiskFileListActivity to its adapter after ending the
 * progress display. An empty list appends nothing and, only in search mode, shows a fixed toast.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.lib.common.adapter.BaseMultiQuickAdapter;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;

import java.util.List;

public final class NetDiskListObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        List list = (List) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // The progress result is set first, so it is updated even when the adapter is null and the
        // method returns early.
        BaseActivity.setProgressResultDefault$default(netDiskFileListActivity, null, null, null, null, 15, null);
        BaseMultiQuickAdapter baseMultiQuickAdapter = netDiskFileListActivity.adapter;
        if (baseMultiQuickAdapter == null) {
            return;
        }
        if (!list.isEmpty()) {
            // addData appends to the existing rows rather than replacing them, so successive lists
            // accumulate.
            baseMultiQuickAdapter.addData(list);
        } else {
            // Outside search mode, an empty list produces no message.
            if (!netDiskFileListActivity.isSearchMode()) {
                return;
            }
            netDiskFileListActivity.showToast("没有找到相关文件");
        }
    }

    public NetDiskListObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
