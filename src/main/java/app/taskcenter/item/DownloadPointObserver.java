package app.taskcenter.item;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.sina.mail.R;
import com.sina.mail.controller.transfer.TransferListActivity;

public final class DownloadPointObserver implements Observer {
    public final TransferListActivity activity;

    public DownloadPointObserver(TransferListActivity transferListActivity) {
        this.activity = transferListActivity;
    }

    @Override
    public final void onChanged(Object o) {
        TransferListActivity transferListActivity = this.activity;
        // Each emitted value must be a non-null Boolean, since it is unboxed.
        boolean booleanValue = (Boolean) o;
        // only while the second page is shown
        if (((ViewPager2) transferListActivity.findViewById(R.id.transferListViewPager)).getCurrentItem() == 1) {
            // Page 1 is the upload page, so the marker flags download changes on the hidden tab.
            // On page 0 updates are ignored; the download tab click has already hidden it.
            if (booleanValue) {
                ((AppCompatImageView) transferListActivity.findViewById(R.id.transferListDownloadPoint)).setVisibility(0);
            } else {
                ((AppCompatImageView) transferListActivity.findViewById(R.id.transferListDownloadPoint)).setVisibility(8);
            }
        }
    }
}
