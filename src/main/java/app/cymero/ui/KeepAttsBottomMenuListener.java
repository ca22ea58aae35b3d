package app.cymero.ui;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.cymero.KeepAttsActivity;

import java.util.List;

public final class KeepAttsBottomMenuListener implements Consumer<BottomMenuBar.MenuItem> {
    private final KeepAttsActivity activity;

    public KeepAttsBottomMenuListener(KeepAttsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(BottomMenuBar.MenuItem it) {
        List list = kotlin.collections.CollectionsKt.toList(activity.adapter.selectedParts);
        // With an empty selection, every menu key is ignored.
        if (!list.isEmpty()) {
            // Forward and save are posted 200 ms later. Remove runs at once and then leaves edit
            // mode.
            switch (it.key) {
                case "2131886191":
                    activity.refreshLayout.postDelayed(new KeepAttsPostDelayTask(activity, list), 200L);
                    break;
                case "2131886482":
                    activity.removeSelected(list);
                    activity.setEditMode(false);
                    break;
                case "2131886658":
                    activity.refreshLayout.postDelayed(() -> activity.saveSelected(list), 200L);
                    break;
            }
        }
    }
}
