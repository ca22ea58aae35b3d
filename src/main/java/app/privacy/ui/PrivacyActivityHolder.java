/*
 * Flips the checked flag of the tapped permission item and redraws only that row, so the list
 * keeps its scroll position.
 */
package app.privacy.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sina.mail.controller.privacy.PrivacyData;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity;

public final class PrivacyActivityHolder implements OnItemChildClickListener {
    public final PrivacyProtocolActivity activity;

    public PrivacyActivityHolder(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }

    /** A tap on a permission row checks or unchecks it. */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        PrivacyData data = activity.privacyList.get(position);
        data.setChecked(!data.getChecked());
        // The position indexes privacyList, while the adapter also counts header rows, so the
        // header count is added. With one header, item 0 is redrawn at adapter position 1.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }
}
