/*
 * Declares the base binding for a popup menu row. It holds four layout views and four @Bindable
 * variables: the menu item, an icon tint, a click listener and a selected flag. A subclass
 * implements the four abstract setters that store these values and trigger rebinding.
 */
package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.menupopup.MenuPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemMenuPopupBinding extends ViewDataBinding {
    /**
     * A static block sets this constant to 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final AppCompatTextView badgeText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RelativeLayout badgeContainer;

    @NonNull
    public final AppCompatTextView titleText;

    @Bindable
    public MenuPopup.MenuItem2 mItem;

    @Bindable
    public Integer mIconTint;

    @Bindable
    public Function1<MenuPopup.MenuItem2, Unit> mItemClickListener;

    @Bindable
    public Boolean mSelected;

    public ItemMenuPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView badgeText, AppCompatImageView icon, RelativeLayout badgeContainer,
        AppCompatTextView titleText) {
        // _localFieldCount is passed unchanged to ViewDataBinding, which sizes its tracking of
        // observable fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeText = badgeText;
        this.icon = icon;
        this.badgeContainer = badgeContainer;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable MenuPopup.MenuItem2 item);

    public abstract void setIconTint(@Nullable Integer iconTint);

    public abstract void setItemClickListener(@Nullable Function1<MenuPopup.MenuItem2, Unit> itemClickListener);

    public abstract void setSelected(@Nullable Boolean selected);
}
