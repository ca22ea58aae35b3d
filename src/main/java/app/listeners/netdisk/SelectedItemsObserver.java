/*
 * Stores the adapter's current selection in NetDiskViewModel, keyed by the current folder path,
 * whenever a selection change is posted, then refreshes the selected title. The posted list is not
 * read; the adapter's getSelectedItems is the source.
 */
package app.listeners.netdisk;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListAdapter;
import com.sina.mail.controller.netdisk.NetDiskModel;
import com.sina.mail.controller.netdisk.NetDiskViewModel;

import java.util.List;
import java.util.Objects;

public final class SelectedItemsObserver implements Observer {
    public final NetDiskFileListActivity activity;
    public final NetDiskFileListAdapter adapter;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        NetDiskFileListAdapter netDiskFileListAdapter = this.adapter;
        List list = (List) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListAdapter, "$adapter");
        NetDiskViewModel netDiskViewModel = netDiskFileListActivity.getNetDiskViewModel();
        List<NetDiskModel> selectedItems = netDiskFileListAdapter.getSelectedItems();
        // requireNonNull throws a NullPointerException if the view model is null.
        Objects.requireNonNull(netDiskViewModel);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItems, "selectedList");
        // toList stores a new list, so later changes to the adapter's selection do not alter the
        // saved entry; putting the same path again replaces that folder's earlier entry.
        netDiskViewModel.selectedFilesByPath.put(netDiskViewModel.currentPath, kotlin.collections.CollectionsKt.toList(selectedItems));
        netDiskFileListActivity.updateSelectedTitle();
    }

    public SelectedItemsObserver(NetDiskFileListActivity netDiskFileListActivity, NetDiskFileListAdapter netDiskFileListAdapter) {
        this.activity = netDiskFileListActivity;
        this.adapter = netDiskFileListAdapter;
    }
}
