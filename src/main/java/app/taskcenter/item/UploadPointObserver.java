/*
 * Observer that turns the upload dot in the transfer list activity visible on true and gone on
 * false. Values that arrive while the view pager is not on item 0 are ignored, and the dot keeps
 * its visibility.
 */
package app.taskcenter.item;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.sina.mail.R;
import com.sina.mail.controller.transfer.TransferListActivity;

public final class UploadPointObserver implements Observer {
    public final TransferListActivity activity;

    public UploadPointObserver(TransferListActivity transferListActivity) {
        this.activity = transferListActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // Each emitted value is unboxed as a Boolean, so the stream must not carry null.
        boolean booleanValue = (Boolean) o;
        // only while the first page is shown
        if (((ViewPager2) activity.findViewById(R.id.transferListViewPager)).getCurrentItem() == 0) {
            if (booleanValue) {
                activity.findViewById(R.id.transferListUploadPoint).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.transferListUploadPoint).setVisibility(View.GONE);
            }
        }
    }
}
