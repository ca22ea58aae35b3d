/*
 * Inflates the unfreeze type chooser layout and holds its root, its pager and two nested tab
 * bindings. inflate looks up the pager and both tab item roots by id. Each tab root goes through
 * UnfreezeTabItemBinding.bind, which throws if that tab lacks its indicator or label, so a bad tab
 * layout fails during inflate rather than later.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.sina.mail.free.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class UnfreezeChooseTypeFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final UnfreezeTabItemBinding tabOne;

    @NonNull
    public final UnfreezeTabItemBinding tabTwo;

    @NonNull
    public final ViewPager2 viewPager;

    public UnfreezeChooseTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
            @NonNull UnfreezeTabItemBinding tabOne, @NonNull UnfreezeTabItemBinding tabTwo) {
        this.rootView = rootView;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnfreezeChooseTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent's layout params apply to the
        // root, while the attaching itself happens separately below.
        View root = inflater.inflate(R.layout.unfreeze_choose_type_fragment, parent, false);
        if (attachToParent) {
            // parent is marked @Nullable, but attachToParent set to true with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        // The arguments follow the constructor order: root, pager, then tabItemUnfreeze0 as tabOne
        // and tabItemUnfreeze1 as tabTwo. The pager is passed on exactly as findViewById returns
        // it.
        return new UnfreezeChooseTypeFragmentBinding((LinearLayout) root,
                root.findViewById(R.id.pagerUnfreeze),
                UnfreezeTabItemBinding.bind(root.findViewById(R.id.tabItemUnfreeze0)),
                UnfreezeTabItemBinding.bind(root.findViewById(R.id.tabItemUnfreeze1)));
    }
}
