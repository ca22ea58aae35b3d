/*
 * Supplies a fixed list of pre-built views to a ViewPager, adding the view for a position to the
 * container when it is instantiated and removing it when it is destroyed. Each page's key object
 * is the view itself.
 */
package app.filepicker.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sina.mail.lib.filepicker.AlohaActivity;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    public final List views;

    public PreviewPagerAdapter(AlohaActivity activity, List views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped when the position is past the end of the list.
        if (views.size() > position)
            container.removeView((View) views.get(position));
    }
}
