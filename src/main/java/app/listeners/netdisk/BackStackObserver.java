/*
 * Updates the navigation controls of NetDiskFileListActivity each time its folder stack changes.
 * In normal mode it toggles the back button and refreshes the path title from the view model's
 * currentPath; in pickup mode it fades the pick-mode back icon and refreshes the selected title
 * instead. A stack with more than one entry means there is a parent folder to go back to.
 */
package app.listeners.netdisk;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.sina.mail.R$id;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;

import java.util.Stack;

public final class BackStackObserver implements Observer {
    public final NetDiskFileListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NetDiskFileListActivity netDiskFileListActivity = this.activity;
        Stack stack = (Stack) obj;
        NetDiskFileListActivity.Companion companion = NetDiskFileListActivity.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(netDiskFileListActivity, "this$0");
        // The two modes update different views, and the normal-mode branch returns so the
        // pickup-mode code never runs for it.
        if (!netDiskFileListActivity.isPickupMode()) {
            // Example: a stack of [root, docs] has size 2, so the back button shows; [root] alone
            // hides it.
            if (stack.size() > 1) {
                netDiskFileListActivity.setBackButtonVisible(true);
            } else {
                netDiskFileListActivity.setBackButtonVisible(false);
            }
            netDiskFileListActivity.updateTitlePath(netDiskFileListActivity.getNetDiskViewModel().currentPath);
            return;
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; the visibility is set straight after
        // the alpha animation starts, not when it ends.
        if (stack.size() > 1) {
            ((AppCompatImageView) netDiskFileListActivity.findViewById(R$id.pickModeBackIcon)).animate().alpha(1.0f).start();
            ((AppCompatImageView) netDiskFileListActivity.findViewById(R$id.pickModeBackIcon)).setVisibility(0);
        } else {
            ((AppCompatImageView) netDiskFileListActivity.findViewById(R$id.pickModeBackIcon)).animate().alpha(0.0f).start();
            ((AppCompatImageView) netDiskFileListActivity.findViewById(R$id.pickModeBackIcon)).setVisibility(8);
        }
        netDiskFileListActivity.updateSelectedTitle();
    }

    public BackStackObserver(NetDiskFileListActivity netDiskFileListActivity) {
        this.activity = netDiskFileListActivity;
    }
}
