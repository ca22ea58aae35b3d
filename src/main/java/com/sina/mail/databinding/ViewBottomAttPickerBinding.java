package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

/**
 * Keeps final references to the attachment picker views. The root is typed as a plain View rather
 * than a specific layout class.
 */
public final class ViewBottomAttPickerBinding implements ViewBinding {
    @NonNull public final View rootView;

    @NonNull public final MaterialButton firstButton;
    @NonNull public final MaterialButton secondButton;
    @NonNull public final MaterialButton thirdButton;
    @NonNull public final MaterialButton fourthButton;
    @NonNull public final MaterialButton fifthButton;
    @NonNull public final MaterialButton sixthButton;
    @NonNull public final View dividerView;
    @NonNull public final RecyclerView itemsRecyclerView;
    @NonNull public final RecyclerView folderRecyclerView;
    @NonNull public final Space spaceView;
    @NonNull public final MaterialButtonToggleGroup toggleGroup;
    @NonNull public final MaterialTextView titleText;

    /**
     * Arguments are positional, with seven MaterialButton parameters in a row and two RecyclerView
     * parameters next to each other. Reordering them still compiles but binds the wrong views, so
     * callers must pass them in exactly this sequence.
     */
    public ViewBottomAttPickerBinding(
            @NonNull View rootView,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull MaterialButton thirdButton,
            @NonNull MaterialButton fourthButton,
            @NonNull MaterialButton button,
            @NonNull MaterialButton fifthButton,
            @NonNull MaterialButton sixthButton,
            @NonNull View dividerView,
            @NonNull Group itemsRecyclerViewGroup,
            @NonNull Group folderRecyclerViewGroup,
            @NonNull RecyclerView itemsRecyclerView,
            @NonNull RecyclerView folderRecyclerView,
            @NonNull Space spaceView,
            @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull MaterialTextView titleText
    ) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.dividerView = dividerView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.folderRecyclerView = folderRecyclerView;
        this.spaceView = spaceView;
        this.toggleGroup = toggleGroup;
        this.titleText = titleText;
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
