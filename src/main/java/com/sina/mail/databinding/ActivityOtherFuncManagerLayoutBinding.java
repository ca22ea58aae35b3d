/*
 * Holds a LinearLayout root and one nested ItemSettingSwitchBinding for a switch row; getRoot
 * returns the root. There is no inflate or bind factory, so the caller builds both parts,
 * including the nested binding, and passes them to the constructor.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 其他功能管理
 */
public final class ActivityOtherFuncManagerLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ItemSettingSwitchBinding switchItem;

    public ActivityOtherFuncManagerLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ItemSettingSwitchBinding switchItem
    ) {
        this.rootLayout = rootLayout;
        this.switchItem = switchItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
