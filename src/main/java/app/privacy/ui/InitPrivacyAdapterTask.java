package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.R$id;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity$initAdapter$adapter$1;
import com.sina.mail.free.R;

/**
 * Builds the privacy list: adapter, layout manager, data, one header and one footer, and child
 * clicks on itemPrivacyLayout.
 */
public final class InitPrivacyAdapterTask implements Runnable {
    public final PrivacyProtocolActivity activity;

    public InitPrivacyAdapterTask(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }

    @Override
    public final void run() {
        PrivacyProtocolActivity activity2 = this.activity;
        PrivacyProtocolActivity$initAdapter$adapter$1 adapter = new PrivacyProtocolActivity$initAdapter$adapter$1();
        int privacyProtocolRV = R$id.privacyProtocolRV;
        ((RecyclerView) activity2.findViewById(privacyProtocolRV)).setAdapter(adapter);
        ((RecyclerView) activity2.findViewById(privacyProtocolRV)).setLayoutManager(new LinearLayoutManager(activity2));
        // The data is set before the footer is added, so the footer position below counts the
        // current list size.
        adapter.setList(activity2.privacyList);
        View headView = LayoutInflater.from(activity2).inflate(R.layout.item_privacy_permission_header, null);
        View footView = LayoutInflater.from(activity2).inflate(R.layout.item_privacy_permission_foot, null);

        // Add the header view
        if (adapter.mHeaderLayout == null) {
            // The container is created on first use as a vertical LinearLayout. Here 1 is
            // VERTICAL, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            adapter.mHeaderLayout = new LinearLayout(headView.getContext());
            adapter.mHeaderLayout.setOrientation(1);
            adapter.mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        int headerChildCount = adapter.mHeaderLayout.getChildCount();
        adapter.mHeaderLayout.addView(headView, headerChildCount);
        // Only the first view put in the container adds a row. Later views go into the same row,
        // so the insert is notified only when the count is 1.
        if (adapter.mHeaderLayout.getChildCount() == 1) {
            int headerPosition;
            if (adapter.hasEmptyView()) {
                // -1 marks that there is no row to notify while the empty view is shown.
                headerPosition = -1;
            } else {
                headerPosition = 0;
            }
            if (headerPosition != -1) {
                adapter.notifyItemInserted(headerPosition);
            }
        }

        // Add the footer view
        if (adapter.mFooterLayout == null) {
            adapter.mFooterLayout = new LinearLayout(footView.getContext());
            adapter.mFooterLayout.setOrientation(1);
            adapter.mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        int footerChildCount = adapter.mFooterLayout.getChildCount();
        adapter.mFooterLayout.addView(footView, footerChildCount);
        // Same rule as the header: only the first footer view adds a row.
        if (adapter.mFooterLayout.getChildCount() == 1) {
            int footerPosition;
            if (adapter.hasEmptyView()) {
                footerPosition = -1;
            } else {
                int headerCount = adapter.hasHeaderLayout() ? 1 : 0;
                // The footer comes after the data and the optional header. Example: 5 items plus a
                // header gives position 6.
                footerPosition = adapter.data.size() + headerCount;
            }
            if (footerPosition != -1) {
                adapter.notifyItemInserted(footerPosition);
            }
        }

        // Each id is added to childClickViewIds, one at a time.
        int[] viewIds = {R.id.itemPrivacyLayout};
        for (int viewId : viewIds) {
            adapter.childClickViewIds.add(viewId);
        }
        adapter.mOnItemChildClickListener = new PrivacyActivityHolder(activity2);
    }
}
