package app.taskcenter.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.sina.mail.R;
import com.sina.mail.controller.transfer.TransferListActivity;

/**
 * Switches the transfer list to the download page, which sits at pager position 0.
 */
public final class DownloadTabClickListener implements View.OnClickListener {
    public final TransferListActivity activity;

    public DownloadTabClickListener(TransferListActivity transferListActivity) {
        this.activity = transferListActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveData<Boolean> liveData;
        LiveData<Boolean> liveData2;
        TransferListActivity transferListActivity = this.activity;
        ((MaterialCardView) transferListActivity.findViewById(R.id.transferListDownloadBg)).setVisibility(0);
        ((MaterialCardView) transferListActivity.findViewById(R.id.transferListUploadBg)).setVisibility(8);
        ((AppCompatImageView) transferListActivity.findViewById(R.id.transferListDownloadPoint)).setVisibility(8);
        ((ViewPager2) transferListActivity.findViewById(R.id.transferListViewPager)).setCurrentItem(0, true);
        // Removing and re-adding the same observer makes LiveData deliver its current value again,
        // so the upload marker is re-evaluated after the page switch above. This must run after
        // setCurrentItem.
        LiveData<Boolean> liveData3 = transferListActivity.getUploadState();
        if (!(liveData3 == null || (liveData2 = transferListActivity.getUploadState()) == null)) {
            liveData2.removeObserver(transferListActivity.getUploadStateObserver());
        }
        LiveData<Boolean> liveData4 = transferListActivity.getUploadState();
        if (liveData4 != null && (liveData = liveData4) != null) {
            liveData.observe(transferListActivity, transferListActivity.getUploadStateObserver());
        }
    }
}
