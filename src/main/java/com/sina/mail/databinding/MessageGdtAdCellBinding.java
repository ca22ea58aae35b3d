package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.free.R;
import com.sina.mail.view.AdContainerLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Base binding for the ad cell. title, subtitle and adEventCallback are bindable fields, and
 * setTitle and setAdEventCallback are left to the implementation.
 */
public abstract class MessageGdtAdCellBinding extends ViewDataBinding {
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;
    @Bindable
    public Function2<String, String, Unit> mAdEventCallback;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AdContainerLayout adContainer;

    public MessageGdtAdCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView icon, AdContainerLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.adContainer = adContainer;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setAdEventCallback(@Nullable Function2<String, String, Unit> adEventCallback);

    /**
     * Binds an already inflated view through the default component. The cast holds only when the
     * view comes from message_gdt_ad_cell.
     */
    public static MessageGdtAdCellBinding bind(@NonNull View view) {
        return (MessageGdtAdCellBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.message_gdt_ad_cell);
    }
}
