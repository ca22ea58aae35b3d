/*
 * Inflates the unfreeze result layout and finds its six child views by id in a private
 * constructor, so inflate is the only way to obtain an instance. Each field comes straight from
 * findViewById, so a field is null when the layout lacks that id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The result step of the unfreeze screens: the icon, the two texts, the quick-unfreeze group and
 * the login button.
 */
public final class UnfreezeResultFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivSuccess;
    @NonNull
    public final AppCompatTextView unfreezeResultSubmitted;
    @NonNull
    public final AppCompatTextView unfreezeResultContent;
    @NonNull
    public final LinearLayout quickGroup;
    @NonNull
    public final AppCompatButton btnQuickUnfreezeLeft;
    @NonNull
    public final AppCompatButton btnLogin;

    /**
     * This is private so that instances come only from inflate, after the root is known to be a
     * LinearLayout.
     */
    private UnfreezeResultFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The field ivSuccess holds the view with id unfreezeResultIcon, and btnQuickUnfreezeLeft
        // below uses the id btn_quick_unfreeze_left.
        this.ivSuccess = rootView.findViewById(R.id.unfreezeResultIcon);
        this.unfreezeResultSubmitted = rootView.findViewById(R.id.unfreezeResultSubmitted);
        this.unfreezeResultContent = rootView.findViewById(R.id.unfreezeResultContent);
        this.quickGroup = rootView.findViewById(R.id.quickGroup);
        this.btnQuickUnfreezeLeft = rootView.findViewById(R.id.btn_quick_unfreeze_left);
        this.btnLogin = rootView.findViewById(R.id.btnLogin);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UnfreezeResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is done separately below.
        View root = inflater.inflate(R.layout.unfreeze_result_fragment, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        // A root that is not a LinearLayout throws ClassCastException here, before any child is
        // looked up.
        return new UnfreezeResultFragmentBinding((LinearLayout) root);
    }
}
