/*
 * Binds activity_bind_mail_verify_phone_layout, a ConstraintLayout that carries two sets of views:
 * the bindPhone views for entering a number, and the code-entry views noted below. inflate finds
 * all eleven views by id and passes them to the constructor by position.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.mail.free.R;

public final class ActivityBindMailVerifyPhoneLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView bindPhoneBack;

    @NonNull
    public final AppCompatTextView bindPhoneDesc;

    /**
     * The number input and etRegVerifyCode share the CleanableTextInputEditText type from the
     * common widget library, so the compiler cannot tell them apart in the constructor.
     */
    @NonNull
    public final CleanableTextInputEditText bindPhoneNumberInput;

    @NonNull
    public final AppCompatTextView bindPhoneTitle;

    @NonNull
    public final MaterialButton bindPhoneVerifyBtn;

    // The views BindMailVerifyPhoneActivity binds: the code input with its send button, and next.
    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatTextView verificationCodeEmailDescribe;

    @NonNull
    public final CleanableTextInputEditText etRegVerifyCode;

    @NonNull
    public final AppCompatTextView btnRegSendVerify;

    @NonNull
    public final MaterialButton verificationCodeNext;

    /**
     * The order is fixed by inflate. Both inputs are CleanableTextInputEditText, both back
     * controls AppCompatImageView and both buttons MaterialButton. Swapping bindPhoneBack and
     * btnBack in inflate would therefore compile, and each back listener would end up on the other
     * image.
     */
    public ActivityBindMailVerifyPhoneLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                                      @NonNull AppCompatImageView bindPhoneBack,
                                                      @NonNull AppCompatTextView bindPhoneDesc,
                                                      @NonNull CleanableTextInputEditText bindPhoneNumberInput,
                                                      @NonNull AppCompatTextView bindPhoneTitle,
                                                      @NonNull MaterialButton bindPhoneVerifyBtn,
                                                      @NonNull AppCompatImageView btnBack,
                                                      @NonNull AppCompatTextView verificationCodeEmailDescribe,
                                                      @NonNull CleanableTextInputEditText etRegVerifyCode,
                                                      @NonNull AppCompatTextView btnRegSendVerify,
                                                      @NonNull MaterialButton verificationCodeNext) {
        this.rootLayout = rootLayout;
        this.bindPhoneBack = bindPhoneBack;
        this.bindPhoneDesc = bindPhoneDesc;
        this.bindPhoneNumberInput = bindPhoneNumberInput;
        this.bindPhoneTitle = bindPhoneTitle;
        this.bindPhoneVerifyBtn = bindPhoneVerifyBtn;
        this.btnBack = btnBack;
        this.verificationCodeEmailDescribe = verificationCodeEmailDescribe;
        this.etRegVerifyCode = etRegVerifyCode;
        this.btnRegSendVerify = btnRegSendVerify;
        this.verificationCodeNext = verificationCodeNext;
    }

    @NonNull
    public static ActivityBindMailVerifyPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Only a parentless inflate exists. Each id is searched under the root, and an id not
        // present in the layout leaves that field null.
        View root = inflater.inflate(R.layout.activity_bind_mail_verify_phone_layout, null, false);
        return new ActivityBindMailVerifyPhoneLayoutBinding((ConstraintLayout) root,
                root.findViewById(R.id.bindPhoneBack), root.findViewById(R.id.bindPhoneDesc),
                root.findViewById(R.id.bindPhoneNumberInput), root.findViewById(R.id.bindPhoneTitle),
                root.findViewById(R.id.bindPhoneVerifyBtn), root.findViewById(R.id.btnBack),
                root.findViewById(R.id.verificationCodeEmailDescribe), root.findViewById(R.id.etRegVerifyCode),
                root.findViewById(R.id.btnRegSendVerify), root.findViewById(R.id.verificationCodeNext));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
