/*
 * Binds the activity_app_locker layout, whose LinearLayout root includes two setting-switch rows,
 * each wrapped in its own nested binding.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class ActivityAppLockerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The two rows use different binding classes, ItemSettingSwitch2Binding and
     * ItemSettingSwitchBinding, so each row exposes its own class's fields.
     */
    @NonNull
    public final ItemSettingSwitch2Binding switchItem1;

    @NonNull
    public final ItemSettingSwitchBinding switchItem2;

    public ActivityAppLockerBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull ItemSettingSwitch2Binding switchItem1,
                                      @NonNull ItemSettingSwitchBinding switchItem2) {
        this.rootLayout = rootLayout;
        this.switchItem1 = switchItem1;
        this.switchItem2 = switchItem2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAppLockerBinding inflate(@NonNull LayoutInflater inflater) {
        // Only a parentless inflate exists here; each include is found by its include id and
        // handed to the matching nested bind.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_app_locker, null, false);
        return new ActivityAppLockerBinding(root,
                ItemSettingSwitch2Binding.bind(root.findViewById(R.id.switchItem1)),
                ItemSettingSwitchBinding.bind(root.findViewById(R.id.switchItem2)));
    }
}
