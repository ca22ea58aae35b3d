/*
 * Binds the personal-contact edit form: the name, email, backup email, mobile and remarks inputs,
 * plus the row and arrow that choose the account the contact belongs to. The constructor keeps
 * only the root. bind fills the view fields afterwards, which is why they are not final. inflate
 * creates the layout, optionally adds it to a parent, and returns the result of bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPersonalContactEditBinding implements ViewBinding {
    /**
     * Typed as plain View, so this layout's root can be any view class.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public android.widget.EditText etAddPersonalContactName;
    @NonNull
    public android.widget.EditText etAddPersonalContactEmail;
    @NonNull
    public android.widget.EditText etAddPersonalContactEmailBak;
    @NonNull
    public android.widget.TextView tvAddPersonalContactBelongEmail;
    @NonNull
    public android.widget.EditText etAddPersonalContactMobile;
    @NonNull
    public android.widget.EditText etAddPersonalContactRemarks;
    @NonNull
    public android.widget.LinearLayout llAddPersonalContactToWhich;
    @NonNull
    public android.widget.ImageView ivBelongAccountRightArrow;


    /**
     * Leaves every view field null. Only bind fills them, so a binding made any other way has no
     * views.
     */
    private ActivityPersonalContactEditBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalContactEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalContactEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the root take its layout
        // parameters from that parent without being added to it yet.
        View root = inflater.inflate(R.layout.activity_personal_contact_edit, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalContactEditBinding bind(@NonNull View rootView) {
        // Each field is assigned after construction and holds the first descendant with its id.
        ActivityPersonalContactEditBinding binding = new ActivityPersonalContactEditBinding(rootView);
        binding.etAddPersonalContactName = rootView.findViewById(R.id.etAddPersonalContactName);
        binding.etAddPersonalContactEmail = rootView.findViewById(R.id.etAddPersonalContactEmail);
        binding.etAddPersonalContactEmailBak = rootView.findViewById(R.id.etAddPersonalContactEmailBak);
        binding.tvAddPersonalContactBelongEmail = rootView.findViewById(R.id.tvAddPersonalContactBelongEmail);
        binding.etAddPersonalContactMobile = rootView.findViewById(R.id.etAddPersonalContactMobile);
        binding.etAddPersonalContactRemarks = rootView.findViewById(R.id.etAddPersonalContactRemarks);
        binding.llAddPersonalContactToWhich = rootView.findViewById(R.id.llAddPersonalContactToWhich);
        binding.ivBelongAccountRightArrow = rootView.findViewById(R.id.ivBelongAccountRightArrow);
        return binding;
    }
}
