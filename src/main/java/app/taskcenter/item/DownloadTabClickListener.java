/*
 * Switches the transfer list to item 0 of its pager: shows the download tab background, hides the
 * upload one and the download dot, and scrolls with animation. It then detaches and reattaches the
 * activity's upload state observer on the upload state LiveData, with the activity as lifecycle
 * owner, so the observer is bound to the currently shown page.
 */
package app.taskcenter.item;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.sina.mail.R;
import com.sina.mail.controller.transfer.TransferListActivity;

public final class DownloadTabClickListener implements View.OnClickListener {
    public final TransferListActivity activity;

    public DownloadTabClickListener(TransferListActivity transferListActivity) {
        this.activity = transferListActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveData<Boolean> liveData;
        LiveData<Boolean> liveData2;
        activity.findViewById(R.id.transferListDownloadBg).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.transferListUploadBg).setVisibility(View.GONE);
        activity.findViewById(R.id.transferListDownloadPoint).setVisibility(View.GONE);
        ((ViewPager2) activity.findViewById(R.id.transferListViewPager)).setCurrentItem(0, true);
        LiveData<Boolean> liveData3 = activity.getUploadState();
        // Removing and then observing again makes LiveData treat the observer as new and deliver
        // its latest value to it once the activity is active; each step is skipped when the
        // activity has no upload state LiveData.
        if (!(liveData3 == null || (liveData2 = activity.getUploadState()) == null)) {
            liveData2.removeObserver(activity.getUploadStateObserver());
        }
        LiveData<Boolean> liveData4 = activity.getUploadState();
        if (liveData4 != null && (liveData = liveData4) != null) {
            liveData.observe(activity, activity.getUploadStateObserver());
        }
    }
}
