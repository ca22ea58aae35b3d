/*
 * Binds activity_att_reward, a ConstraintLayout with title, description and count texts, three
 * icon images and an install control. Only the parentless inflate exists; it finds every view by
 * id and passes them straight to the constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class ActivityAttRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView attRewardCountText;

    @NonNull
    public final AppCompatTextView attRewardDescText;

    @NonNull
    public final AppCompatImageView attRewardIc1;

    @NonNull
    public final AppCompatImageView attRewardIc2;

    @NonNull
    public final AppCompatImageView attRewardIc3;

    @NonNull
    public final AppCompatTextView attRewardTitleText;

    /**
     * installBtn is typed AppCompatTextView, so callers treat it as a text view with a click
     * listener rather than a button class.
     */
    @NonNull
    public final AppCompatTextView installBtn;

    /**
     * Five of the arguments are AppCompatTextView and three are AppCompatImageView, so inflate
     * must keep this exact order. Swapping attRewardDescText and attRewardTitleText there would
     * compile, yet each text set by callers would appear in the other's place.
     */
    public ActivityAttRewardBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull AppCompatTextView attRewardCountText,
                                      @NonNull AppCompatTextView attRewardDescText,
                                      @NonNull AppCompatImageView attRewardIc1,
                                      @NonNull AppCompatImageView attRewardIc2,
                                      @NonNull AppCompatImageView attRewardIc3,
                                      @NonNull AppCompatTextView attRewardTitleText,
                                      @NonNull AppCompatTextView installBtn) {
        this.rootLayout = rootLayout;
        this.attRewardCountText = attRewardCountText;
        this.attRewardDescText = attRewardDescText;
        this.attRewardIc1 = attRewardIc1;
        this.attRewardIc2 = attRewardIc2;
        this.attRewardIc3 = attRewardIc3;
        this.attRewardTitleText = attRewardTitleText;
        this.installBtn = installBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAttRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root has no container layout parameters; the cast needs
        // the layout root to be a ConstraintLayout or it throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_att_reward, null, false);
        return new ActivityAttRewardBinding(root, root.findViewById(R.id.attRewardCountText),
                root.findViewById(R.id.attRewardDescText), root.findViewById(R.id.attRewardIc1),
                root.findViewById(R.id.attRewardIc2), root.findViewById(R.id.attRewardIc3),
                root.findViewById(R.id.attRewardTitleText), root.findViewById(R.id.installBtn));
    }
}
