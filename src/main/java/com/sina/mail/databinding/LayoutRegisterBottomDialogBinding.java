/*
 * Binds layout_register_bottom_dialog: a LinearLayout root with four ConstraintLayout option rows
 * and three divider views. inflate does everything in one step, casting the inflated root,
 * attaching it only when attachToParent is true and parent is non-null, and looking up the seven
 * children by id to pass to the constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class LayoutRegisterBottomDialogBinding implements ViewBinding {

    /**
     * Arguments run root, the four options in order, then the three dividers; callers of this
     * public constructor must keep that order, since the option parameters share one type and the
     * compiler cannot catch a swap.
     */
    public LayoutRegisterBottomDialogBinding(@NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout optionOne, @NonNull ConstraintLayout optionTwo,
            @NonNull ConstraintLayout optionThree, @NonNull ConstraintLayout optionFour,
            @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree) {
        this.rootLayout = rootLayout;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout optionOne;

    @NonNull
    public final ConstraintLayout optionTwo;

    @NonNull
    public final ConstraintLayout optionThree;

    @NonNull
    public final ConstraintLayout optionFour;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;


    @NonNull
    public static LayoutRegisterBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_register_bottom_dialog, parent, false);
        // Because of the null check, a null parent with attachToParent true yields a detached view
        // instead of a NullPointerException.
        if (attachToParent && parent != null) parent.addView(root);
        return new LayoutRegisterBottomDialogBinding(root, root.findViewById(R.id.optionOne),
                root.findViewById(R.id.optionTwo), root.findViewById(R.id.optionThree),
                root.findViewById(R.id.optionFour), root.findViewById(R.id.dividerOne),
                root.findViewById(R.id.dividerTwo), root.findViewById(R.id.dividerThree));
    }
}
