package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;

public final class ActivityBindMailVerifyPhoneLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView bindPhoneBack;

    @NonNull
    public final AppCompatTextView bindPhoneDesc;

    @NonNull
    public final CleanableTextInputEditText bindPhoneNumberInput;

    @NonNull
    public final AppCompatTextView bindPhoneTitle;

    @NonNull
    public final MaterialButton bindPhoneVerifyBtn;

    public ActivityBindMailVerifyPhoneLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                                      @NonNull AppCompatImageView bindPhoneBack,
                                                      @NonNull AppCompatTextView bindPhoneDesc,
                                                      @NonNull CleanableTextInputEditText bindPhoneNumberInput,
                                                      @NonNull AppCompatTextView bindPhoneTitle,
                                                      @NonNull MaterialButton bindPhoneVerifyBtn) {
        this.rootLayout = rootLayout;
        this.bindPhoneBack = bindPhoneBack;
        this.bindPhoneDesc = bindPhoneDesc;
        this.bindPhoneNumberInput = bindPhoneNumberInput;
        this.bindPhoneTitle = bindPhoneTitle;
        this.bindPhoneVerifyBtn = bindPhoneVerifyBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
