/*
 * This row builds its views in code rather than from a layout resource, which is what the layout
 * id of 0 tells the base class.
 */
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.views.base.PickerFolderItemView;

/** Stand-in for the image picker library: a folder row with its name, its count and a divider. */
public class WXFolderItemView extends PickerFolderItemView {
    protected TextView nameView;
    protected TextView countView;
    protected View divider;

    public WXFolderItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(getContext());
        countView = new TextView(getContext());
        divider = new View(getContext());
        row.addView(nameView);
        row.addView(countView);
        row.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(row);
    }

    @Override
    public void bindData(ImageSet imageSet) {
        nameView.setText(imageSet.name);
        countView.setText(String.valueOf(imageSet.imageItems.size()));
    }
}
