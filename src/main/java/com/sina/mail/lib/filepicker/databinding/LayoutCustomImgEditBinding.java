package com.sina.mail.lib.filepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import me.minetsh.imaging.view.IMGView;

/**
 * Holds final view references for the image edit screen. Undo, text and done are AppCompatButton
 * while the other buttons are MaterialButton, so calls that exist only on MaterialButton will not
 * compile on those three.
 */
public final class LayoutCustomImgEditBinding implements ViewBinding {
    @NonNull public final View rootView;

    @NonNull public final View maskView;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final MaterialButton cancelButton;
    @NonNull public final MaterialButton confirmButton;
    @NonNull public final MaterialButton resetButton;
    @NonNull public final AppCompatButton undoButton;
    @NonNull public final MaterialButton redoButton;
    @NonNull public final MaterialButton clipButton;
    @NonNull public final AppCompatButton textButton;
    @NonNull public final AppCompatTextView hintText;
    @NonNull public final AppCompatButton doneButton;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so a member's
     * own visibility can be overridden by the group.
     */
    @NonNull public final Group toolGroup;
    @NonNull public final Group cropGroup;
    @NonNull public final IMGView imageView;
    @NonNull public final View bottomBar;

    /**
     * Arguments are positional and several types repeat. A swap of two buttons, the two text views
     * or the two Group arguments still compiles, so the order must match the fields exactly.
     */
    public LayoutCustomImgEditBinding(
            @NonNull View rootView,
            @NonNull View maskView,
            @NonNull AppCompatTextView titleText,
            @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton resetButton,
            @NonNull AppCompatButton undoButton,
            @NonNull MaterialButton redoButton,
            @NonNull MaterialButton clipButton,
            @NonNull AppCompatButton textButton,
            @NonNull AppCompatTextView hintText,
            @NonNull AppCompatButton doneButton,
            @NonNull Group toolGroup,
            @NonNull Group cropGroup,
            @NonNull IMGView imageView,
            @NonNull View bottomBar
    ) {
        this.rootView = rootView;
        this.maskView = maskView;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.clipButton = clipButton;
        this.textButton = textButton;
        this.hintText = hintText;
        this.doneButton = doneButton;
        this.toolGroup = toolGroup;
        this.cropGroup = cropGroup;
        this.imageView = imageView;
        this.bottomBar = bottomBar;
    }

    /**
     * Returns the rootView argument unchanged.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
