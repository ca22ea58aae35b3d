/*
 * On click, selects a crop aspect ratio in the picker activity, clears the crop restore info of
 * every image item and animates the view pager's height over 300 ms to fit its width at that
 * ratio. The height change itself is applied frame by frame by CropHeightAnimatorListener.
 */
package app.filepicker.pager;

import android.animation.ValueAnimator;
import android.view.View;

import com.sina.mail.lib.filepicker.AlohaActivity;
import com.ypx.imagepicker.bean.ImageItem;

public class CropRatioClickListener implements View.OnClickListener {

    public final AlohaActivity activity;
    public final int ratioType;

    public CropRatioClickListener(AlohaActivity activity, int ratioType) {
        this.activity = activity;
        this.ratioType = ratioType;
    }

    @Override
    public void onClick(View v) {
        AlohaActivity alohaActivity = activity;
        int i = ratioType;
        for (ImageItem imageItem : alohaActivity.imageItems) {
            // Each item's crop restore info is reset to null before the new ratio takes effect.
            imageItem.setCropRestoreInfo(null);
        }
        int width = alohaActivity.viewPager.getWidth();
        alohaActivity.selectedRatio = i;
        // Target pager height for the chosen ratio (3:4, 1:1, 4:3, 16:9); otherwise keep the current height
        int max;
        if (alohaActivity.selectedRatio == 0) {
            // Example: a width of 1080 with ratio type 0 gives 1080 / 0.75 = 1440, and ratio type
            // 1 gives 1080.
            max = ((int) ((width * 1.0f) / 0.75f));
        } else if (alohaActivity.selectedRatio == 1) {
            max = ((int) ((width * 1.0f) / 1.0f));
        } else if (alohaActivity.selectedRatio == 2) {
            max = ((int) ((width * 1.0f) / 1.3333334f));
        } else if (alohaActivity.selectedRatio != 3) {
            max = alohaActivity.viewPager.getHeight();
        } else {
            max = ((int) ((width * 1.0f) / 1.7777778f));
        }
        // The current height is read before the animator starts and becomes its start value.
        int height = alohaActivity.viewPager.getHeight();
        ValueAnimator animation = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
        animation.addUpdateListener(new CropHeightAnimatorListener(alohaActivity, max, height));
        animation.start();
    }
}
