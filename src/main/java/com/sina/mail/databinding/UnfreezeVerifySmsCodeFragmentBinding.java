/*
 * Inflates the SMS step layout and fills its three child fields by id in a private constructor, so
 * inflate is the only entry point. Each field is whatever findViewById returns, so an id missing
 * from the layout leaves its field null.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The SMS step of the unfreeze screens: the text telling what to send where, a help button that
 * opens the SMS app, and Next.
 */
public final class UnfreezeVerifySmsCodeFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView unfreezeSmsContent;
    @NonNull
    public final AppCompatButton unfreezeSmsHelpBtn;
    @NonNull
    public final AppCompatButton unfreezeSmsNext;

    /**
     * This is private so that construction goes through inflate, which casts the root to
     * LinearLayout first.
     */
    private UnfreezeVerifySmsCodeFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.unfreezeSmsContent = rootView.findViewById(R.id.unfreezeSmsContent);
        this.unfreezeSmsHelpBtn = rootView.findViewById(R.id.unfreezeSmsHelpBtn);
        this.unfreezeSmsNext = rootView.findViewById(R.id.unfreezeSmsNext);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UnfreezeVerifySmsCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and attaching happens in the next step.
        View root = inflater.inflate(R.layout.unfreeze_verify_sms_code_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent set to true, a null parent throws NullPointerException at
            // addView.
            parent.addView(root);
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new UnfreezeVerifySmsCodeFragmentBinding((LinearLayout) root);
    }
}
