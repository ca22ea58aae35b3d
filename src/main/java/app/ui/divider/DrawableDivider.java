/*
 * Gives the Drawable passed to the constructor for every divider position, so all dividers share
 * that one Drawable instance and any state set on it.
 */
package app.ui.divider;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration;

public class DrawableDivider implements FlexibleDividerDecoration.DrawableProvider {

    public final Drawable drawable;

    public DrawableDivider(FlexibleDividerDecoration.Builder builder, Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable(int position, RecyclerView parent) {
        return drawable;
    }
}
