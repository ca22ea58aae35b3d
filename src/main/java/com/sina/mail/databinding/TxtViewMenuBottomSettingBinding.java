package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bifan.txtreaderlib.ui.CircleView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds one final reference per view of the bottom settings menu. The constructor sets each
 * reference once, and none is ever reassigned.
 */
public final class TxtViewMenuBottomSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SeekBar primarySeekBar;

    @NonNull
    public final SeekBar secondarySeekBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final AppCompatTextView valueLabel;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final CircleView colorCircle1;

    @NonNull
    public final TextView labelHint;

    @NonNull
    public final MaterialButton decreaseButton;

    @NonNull
    public final MaterialButton increaseButton;

    @NonNull
    public final CircleView colorCircle2;

    @NonNull
    public final CircleView colorCircle3;

    @NonNull
    public final CircleView colorCircle4;

    @NonNull
    public final CircleView colorCircle5;

    /**
     * Arguments are positional, and many share a type: five CircleView and several TextView and
     * MaterialButton parameters. Swapping two of them still compiles but binds the wrong views, so
     * keep the order matching the fields.
     */
    public TxtViewMenuBottomSettingBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull SeekBar primarySeekBar,
            @NonNull SeekBar secondarySeekBar,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull AppCompatTextView valueLabel,
            @NonNull TextView captionText,
            @NonNull MaterialButton actionButton,
            @NonNull TextView hintText,
            @NonNull CircleView colorCircle1,
            @NonNull TextView labelHint,
            @NonNull MaterialButton decreaseButton,
            @NonNull MaterialButton increaseButton,
            @NonNull CircleView colorCircle2,
            @NonNull CircleView colorCircle3,
            @NonNull CircleView colorCircle4,
            @NonNull CircleView colorCircle5
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.primarySeekBar = primarySeekBar;
        this.secondarySeekBar = secondarySeekBar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.valueLabel = valueLabel;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.hintText = hintText;
        this.colorCircle1 = colorCircle1;
        this.labelHint = labelHint;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.colorCircle2 = colorCircle2;
        this.colorCircle3 = colorCircle3;
        this.colorCircle4 = colorCircle4;
        this.colorCircle5 = colorCircle5;
    }

    /**
     * The root is the rootLayout argument, which is the first view the caller passed, not
     * contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
