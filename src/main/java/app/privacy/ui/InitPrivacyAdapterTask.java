/*
 * Builds the permission list screen. It creates the adapter and attaches it to the activity's
 * RecyclerView with a vertical LinearLayoutManager. It then fills the adapter with the activity's
 * privacyList and adds one header row and one footer row. Taps on each row's itemPrivacyLayout
 * view go to a PrivacyActivityHolder, which toggles that item.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.privacy.PrivacyProtocolActivity;
import com.sina.mail.free.R;

public final class InitPrivacyAdapterTask implements Runnable {
    public final PrivacyProtocolActivity activity;

    public InitPrivacyAdapterTask(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }

    @Override
    public final void run() {
        PrivacyProtocolActivity.PrivacyAdapter adapter = new PrivacyProtocolActivity.PrivacyAdapter();
        // The same view id is looked up twice, once for the adapter and once for the layout
        // manager.
        int privacyProtocolRV = R.id.privacyProtocolRV;
        ((RecyclerView) activity.findViewById(privacyProtocolRV)).setAdapter(adapter);
        ((RecyclerView) activity.findViewById(privacyProtocolRV)).setLayoutManager(new LinearLayoutManager(activity));
        // The data is set before the footer is added, so the footer comes after the list.
        adapter.setList(activity.privacyList);
        // Both rows are inflated with a null parent, so their root layout params are not resolved
        // against any parent here.
        View headView = LayoutInflater.from(activity).inflate(R.layout.item_privacy_permission_header, null);
        View footView = LayoutInflater.from(activity).inflate(R.layout.item_privacy_permission_foot, null);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        // Child clicks are delivered only for view ids registered here, so the listener below
        // fires only for itemPrivacyLayout.
        adapter.addChildClickViewIds(R.id.itemPrivacyLayout);
        adapter.setOnItemChildClickListener(new PrivacyActivityHolder(activity));
    }
}
