package com.sina.mail.databinding;

import com.sina.mail.free.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.lib.common.widget.lottie.LottieCheckBox;
import com.sina.mail.model.dvo.ContactListModel;
import com.sina.mail.view.CircleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Abstract data binding for a contact row. ContactListItemBindingImpl supplies the bind logic.
 * Only item and onItemClick are bindable variables.
 */
public abstract class ContactListItemBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE;
    @NonNull
    public final AppCompatTextView letterView;
    @NonNull
    public final SwipeLayout swipeLayout;
    @Bindable
    public ContactListModel.Item item;
    @Bindable
    public Function1<ContactListModel.Item, Unit> onItemClick;
    @NonNull
    public final AppCompatTextView nameView;
    @NonNull
    public final AppCompatTextView emailView;

    static {
        // Assigned in a static block, so DEFAULT_STATE is not a compile-time constant and cannot
        // be a switch label.
        DEFAULT_STATE = 0;
    }


    /**
     * Of the views passed in, only nameView, emailView, letterView and swipeLayout are stored
     * here. The rest are not kept.
     */
    public ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView nameView, AppCompatTextView emailView, RelativeLayout contentLayout, AppCompatImageView iconImageView, CircleView iconView, LottieCheckBox scb, AppCompatTextView letterView, SwipeLayout swipeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.emailView = emailView;
        this.letterView = letterView;
        this.swipeLayout = swipeLayout;
    }

    public abstract void setOnItemClick(@Nullable Function1<ContactListModel.Item, Unit> onItemClick);

    public abstract void setItem(@Nullable ContactListModel.Item item);

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactListItemBinding bind(@NonNull View rootView) {
        ContactListItemBinding binding = new ContactListItemBinding((Object) rootView,
                rootView.findViewById(R.id._root),
                rootView.findViewById(R.id._localFieldCount),
                rootView.findViewById(R.id.nameView),
                rootView.findViewById(R.id.emailView),
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.iconImageView),
                rootView.findViewById(R.id.iconView),
                rootView.findViewById(R.id.scb),
                rootView.findViewById(R.id.letterView),
                rootView.findViewById(R.id.swipeLayout));
        return binding;
    }
}
