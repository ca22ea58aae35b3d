/*
 * Observer that shows or hides the download dot in the transfer list activity according to each
 * Boolean it receives. It acts only when the view pager is on item 1; on any other item the value
 * is dropped, and the dot keeps whatever visibility it had.
 */
package app.taskcenter.item;

import android.view.View;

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
        // The unboxing cast requires every emitted value to be a non-null Boolean.
        boolean booleanValue = (Boolean) o;
        // only while the second page is shown
        if (((ViewPager2) activity.findViewById(R.id.transferListViewPager)).getCurrentItem() == 1) {
            if (booleanValue) {
                activity.findViewById(R.id.transferListDownloadPoint).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.transferListDownloadPoint).setVisibility(View.GONE);
            }
        }
    }
}
