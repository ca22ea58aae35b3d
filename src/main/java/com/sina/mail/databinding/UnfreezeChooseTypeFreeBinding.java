/*
 * Inflates the free-unfreeze choice layout and keeps its root plus one image view. inflate finds
 * two views by id and passes both to the constructor, which stores only the first one,
 * btnUnfreezeFreeStart, as icon.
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

public final class UnfreezeChooseTypeFreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    public UnfreezeChooseTypeFreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView indicatorUnfreezeTabItem) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnfreezeChooseTypeFreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching happens separately. A null parent
        // combined with attachToParent set to true throws at addView.
        View root = inflater.inflate(R.layout.unfreeze_choose_type_free, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout and btnUnfreezeFreeStart an AppCompatImageView;
        // otherwise the casts throw ClassCastException.
        return new UnfreezeChooseTypeFreeBinding((ConstraintLayout) root,
                root.findViewById(R.id.btnUnfreezeFreeStart), root.findViewById(R.id.ivUnfreezeFree));
    }
}
