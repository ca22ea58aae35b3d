/*
 * Binds the view_bottom_att_picker layout. bind finds each button, the divider, both recycler
 * views, the space, the toggle group and the title by id, and passes them positionally to the
 * constructor; it assigns the address switch afterwards. inflate builds the view tree and routes
 * it through bind, and getRoot returns the root given to bind. Every field except the switch is
 * final once the constructor returns.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.sina.mail.free.R;

public final class ViewBottomAttPickerBinding implements ViewBinding {
    /**
     * Root as passed to bind; it is public and is also returned by getRoot.
     */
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
    /** The "send to each recipient separately" switch of the compose screen. */
    @NonNull public SwitchCompat addressSeparatelyToggle;

    /**
     * Arguments are positional and several share a type, so swapping two MaterialButton or
     * RecyclerView parameters still compiles. bind passes the fourth button in both the
     * fourthButton and button slots. The constructor does not set addressSeparatelyToggle, so an
     * instance built here directly holds null there until a caller assigns it.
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

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomAttPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false and adds the root to parent only when attachToParent is true,
        // so parent must be non-null in that case or addView throws.
        View root = inflater.inflate(R.layout.view_bottom_att_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The layout has no groups or spare button of its own; they are not kept, so fresh views stand in. */
    @NonNull
    public static ViewBottomAttPickerBinding bind(@NonNull View rootView) {
        // Looked up once and reused for two constructor arguments.
        MaterialButton fourth = rootView.findViewById(R.id.fourthButton);
        // The two Group arguments are built from rootView's Context and are never added to any
        // view hierarchy.
        ViewBottomAttPickerBinding binding = new ViewBottomAttPickerBinding(rootView,
                rootView.findViewById(R.id.firstButton), rootView.findViewById(R.id.secondButton),
                rootView.findViewById(R.id.thirdButton), fourth, fourth,
                rootView.findViewById(R.id.fifthButton), rootView.findViewById(R.id.sixthButton),
                rootView.findViewById(R.id.dividerView), new Group(rootView.getContext()), new Group(rootView.getContext()),
                rootView.findViewById(R.id.itemsRecyclerView), rootView.findViewById(R.id.folderRecyclerView),
                rootView.findViewById(R.id.spaceView), rootView.findViewById(R.id.toggleGroup),
                rootView.findViewById(R.id.titleText));
        // Assigned after construction because the field is not a constructor parameter. If the
        // layout lacks this id, findViewById returns null and the switch field stays null.
        binding.addressSeparatelyToggle = rootView.findViewById(R.id.addressSeparatelyToggle);
        return binding;
    }
}
