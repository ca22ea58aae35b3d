/*
 * Switches the transfer list to item 1 of its pager: shows the upload tab background, hides the
 * download one and the upload dot, and scrolls there with animation. Before leaving the download
 * page it turns off edit mode on the download adapter's provider for item type 4. It then
 * re-registers the activity's download state observer on the download state LiveData, owned by the
 * activity.
 */
package app.taskcenter.item;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sina.mail.R;
import com.sina.mail.controller.transfer.BaseSinaProvider;
import com.sina.mail.controller.transfer.TransferListActivity;
import com.sina.mail.controller.transfer.download.DownloadFragment;

public final class UploadTabClickListener implements View.OnClickListener {
    public final TransferListActivity activity;

    public UploadTabClickListener(TransferListActivity transferListActivity) {
        this.activity = transferListActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseItemProvider<BaseNode> provider;
        LiveData<Boolean> liveData;
        LiveData<Boolean> liveData2;
        activity.findViewById(R.id.transferListDownloadBg).setVisibility(View.GONE);
        activity.findViewById(R.id.transferListUploadBg).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.transferListUploadPoint).setVisibility(View.GONE);
        ((ViewPager2) activity.findViewById(R.id.transferListViewPager)).setCurrentItem(1, true);
        DownloadFragment downloadFragment = activity.getDownloadFragment();
        // Skipped when the activity has no download fragment yet or the adapter has no provider
        // for type 4.
        if (!(downloadFragment == null || (provider = downloadFragment.getDownloadAdapter().getItemProvider(4)) == null)) {
            // Only a BaseSinaProvider has an edit mode to clear; a provider of any other class is
            // left untouched.
            BaseSinaProvider baseSinaProvider = !(provider instanceof BaseSinaProvider) ? null : (BaseSinaProvider) provider;
            if (baseSinaProvider != null) {
                baseSinaProvider.setEditMode(false);
            }
        }
        LiveData<Boolean> liveData3 = activity.getDownloadState();
        // Removing before observing again makes LiveData handle the observer as freshly added, so
        // it gets the latest download state once the activity is active; both steps are skipped
        // when the activity has no download state LiveData.
        if (!(liveData3 == null || (liveData2 = activity.getDownloadState()) == null)) {
            liveData2.removeObserver(activity.getDownloadStateObserver());
        }
        LiveData<Boolean> liveData4 = activity.getDownloadState();
        if (liveData4 != null && (liveData = liveData4) != null) {
            liveData.observe(activity, activity.getDownloadStateObserver());
        }
    }
}
