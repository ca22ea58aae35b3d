/*
 * Inflates the quick-unfreeze choice layout and keeps its root and two image views. inflate passes
 * five views found by id in a fixed order, and the constructor keeps the first as iconOne and the
 * third as iconTwo. Reordering the lookups therefore changes which views end up in the fields.
 */
package com.sina.mail.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.sina.mail.free.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UnfreezeChooseTypeQuicklyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    public UnfreezeChooseTypeQuicklyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView imageFour,
            @NonNull AppCompatImageView imageFive) {
        // Only the first and third image parameters are stored; the constructor's other three
        // arguments are not kept in fields.
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnfreezeChooseTypeQuicklyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unfreeze_choose_type_quickly, parent, false);
        // With attachToParent set to true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // btnUnfreezeFPlusStart becomes iconOne and btnUnfreezeQuicklyStart becomes iconTwo. The
        // badge, ivUnfreezeFPlus and ivUnfreezeQuickly fill the positions the constructor does not
        // keep.
        return new UnfreezeChooseTypeQuicklyBinding((ConstraintLayout) root,
                root.findViewById(R.id.btnUnfreezeFPlusStart), root.findViewById(R.id.btnUnfreezeFPlusStartBadge),
                root.findViewById(R.id.btnUnfreezeQuicklyStart), root.findViewById(R.id.ivUnfreezeFPlus),
                root.findViewById(R.id.ivUnfreezeQuickly));
    }
}
