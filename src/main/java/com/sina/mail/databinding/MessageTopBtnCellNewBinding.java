/*
 * Declares the views and bindable values of a top button cell: a search icon, a container and a
 * title view, plus the text and the ViewConsumer listener that the generated subclass binds to
 * them. The constructor stores the three views and passes 0 to ViewDataBinding, so no observable
 * fields are tracked.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.util.ViewConsumer;

public abstract class MessageTopBtnCellNewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final AppCompatTextView titleView;
    @Bindable
    public String mText;
    @Bindable
    public ViewConsumer mListener;
    public MessageTopBtnCellNewBinding(Object _bindingComponent, View _root
        , AppCompatImageView searchIcon, RelativeLayout container, AppCompatTextView titleView
    ) {
        super(_bindingComponent, _root, 0);
        this.searchIcon = searchIcon;
        this.container = container;
        this.titleView = titleView;
    }
}
