/*
 * Switches the pick-mode select-all label between select_all and unselect_all, based on a pair of
 * two counts posted to NetDiskFileListActivity.
 */
package app.listeners.netdisk;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.sina.mail.R$id;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.free.R;

import kotlin.Pair;

public final class SelectAllTextObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        Pair pair = (Pair) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // Both pair values are read as Number and narrowed to int.
        int intValue = ((Number) pair.getFirst()).intValue();
        int intValue2 = ((Number) pair.getSecond()).intValue();
        AppCompatTextView appCompatTextView = (AppCompatTextView) netDiskFileListActivity.findViewById(R$id.pickModeSelectAll);
        boolean z = false;
        // The label switches to unselect_all only when both counts are equal and non-zero.
        // Example: (3, 3) shows unselect_all; (2, 3) and (0, 0) show select_all.
        if (intValue == intValue2 && intValue2 != 0) {
            z = true;
        }
        appCompatTextView.setText(netDiskFileListActivity.getString(z ? R.string.unselect_all : R.string.select_all));
    }

    public SelectAllTextObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
