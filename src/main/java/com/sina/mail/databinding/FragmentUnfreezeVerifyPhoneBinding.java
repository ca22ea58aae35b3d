/*
 * Wraps the unfreeze phone layout: inflate inflates fragment_unfreeze_verify_phone without
 * attaching, optionally adds it to the parent, and passes the LinearLayout root to the private
 * constructor, which looks up six child views by id. getRoot returns that same root.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The phone step of the unfreeze screens: the views UnfreezeVerifyPhoneFragment reads.
 */
public final class FragmentUnfreezeVerifyPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvPhoneLabel;
    @NonNull
    public final AppCompatTextView tvPhoneCode;
    @NonNull
    public final AppCompatImageView ivPhoneCode;
    @NonNull
    public final AppCompatEditText unfreezeVerifyPhoneEt;
    @NonNull
    public final AppCompatTextView changeDefaultPhoneNumber;
    @NonNull
    public final AppCompatButton unfreezeVerifyPhoneNext;

    private FragmentUnfreezeVerifyPhoneBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The field name differs from its id: tvPhoneLabel is found by unfreezeVerifyPhoneTitle,
        // while the other five fields follow their ids.
        this.tvPhoneLabel = rootView.findViewById(R.id.unfreezeVerifyPhoneTitle);
        this.tvPhoneCode = rootView.findViewById(R.id.tv_phone_code);
        this.ivPhoneCode = rootView.findViewById(R.id.iv_phone_code);
        this.unfreezeVerifyPhoneEt = rootView.findViewById(R.id.unfreezeVerifyPhoneEt);
        this.changeDefaultPhoneNumber = rootView.findViewById(R.id.changeDefaultPhoneNumber);
        this.unfreezeVerifyPhoneNext = rootView.findViewById(R.id.unfreezeVerifyPhoneNext);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnfreezeVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, so the LinearLayout cast below holds; attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.fragment_unfreeze_verify_phone, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentUnfreezeVerifyPhoneBinding((LinearLayout) root);
    }
}
