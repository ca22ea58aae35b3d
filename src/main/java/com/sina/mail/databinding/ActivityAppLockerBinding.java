package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAppLockerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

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
}
