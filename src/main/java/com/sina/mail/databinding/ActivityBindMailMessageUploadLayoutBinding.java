package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityBindMailMessageUploadLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView bindMailMessageBack;

    @NonNull
    public final MaterialButton bindMailMessageCancelBtn;

    @NonNull
    public final MaterialButton bindMailMessageConfirmBtn;

    @NonNull
    public final AppCompatTextView bindMailMessageDescTv;

    @NonNull
    public final AppCompatTextView bindMailMessageDesc2Tv;

    @NonNull
    public final AppCompatTextView bindMailMessageTitle;

    public ActivityBindMailMessageUploadLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                                        @NonNull AppCompatImageView bindMailMessageBack,
                                                        @NonNull MaterialButton bindMailMessageCancelBtn,
                                                        @NonNull MaterialButton bindMailMessageConfirmBtn,
                                                        @NonNull AppCompatTextView bindMailMessageDescTv,
                                                        @NonNull AppCompatTextView bindMailMessageDesc2Tv,
                                                        @NonNull AppCompatTextView bindMailMessageTitle) {
        this.rootLayout = rootLayout;
        this.bindMailMessageBack = bindMailMessageBack;
        this.bindMailMessageCancelBtn = bindMailMessageCancelBtn;
        this.bindMailMessageConfirmBtn = bindMailMessageConfirmBtn;
        this.bindMailMessageDescTv = bindMailMessageDescTv;
        this.bindMailMessageDesc2Tv = bindMailMessageDesc2Tv;
        this.bindMailMessageTitle = bindMailMessageTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
