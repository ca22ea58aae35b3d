/*
 * Abstract data binding for the banner cell. It keeps the container and image views and three
 * bindable values, two callbacks and a list of strings, which a subclass assigns through the
 * abstract setters. The subclass also decides when each value is used.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class MessageFPlusBannerCellBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    @Bindable
    public Function0 mClickCallback;
    @Bindable
    public List<String> mItems;
    /**
     * Takes the list of strings as its one argument.
     */
    @Bindable
    public Function1<List<String>, Unit> mItemsCallback;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;

    static {
        DEFAULT_VALUE = 0;
    }

    public MessageFPlusBannerCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.appcompat.widget.AppCompatImageView imagePlaceHolder
        , androidx.appcompat.widget.AppCompatImageView image
        ) {
        // Passes the root and the local field count up to ViewDataBinding before storing the
        // views.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
    }

    /**
     * Implementations store the list and schedule a rebind.
     */
    public abstract void setItems(@Nullable List<String> Items);

    public abstract void setItemsCallback(@Nullable Function1<List<String>, Unit> ItemsCallback);

    public abstract void setClickCallback(@Nullable Function0 ClickCallback);

}
