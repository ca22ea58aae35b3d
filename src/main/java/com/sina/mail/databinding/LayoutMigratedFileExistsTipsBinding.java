/*
 * Gives typed access to the layout_migrated_file_exists_tips tree: a LinearLayout root and three
 * TextViews used as close, no-reminders and view-now buttons. inflate creates the tree detached,
 * optionally adds it to the parent, then passes it to bind, which casts the root and finds each
 * button by id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class LayoutMigratedFileExistsTipsBinding implements ViewBinding {

    /**
     * Root of the tips bar and the view getRoot returns.
     */
    @NonNull
    public final LinearLayout rootOldFileTips;

    @NonNull
    public final TextView btnOldFileClose;

    @NonNull
    public final TextView btnOldFileNoReminders;

    @NonNull
    public final TextView btnOldFileViewNow;

    public LayoutMigratedFileExistsTipsBinding(@NonNull LinearLayout rootOldFileTips, @NonNull TextView btnOldFileClose,
            @NonNull TextView btnOldFileNoReminders, @NonNull TextView btnOldFileViewNow) {
        this.rootOldFileTips = rootOldFileTips;
        this.btnOldFileClose = btnOldFileClose;
        this.btnOldFileNoReminders = btnOldFileNoReminders;
        this.btnOldFileViewNow = btnOldFileViewNow;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootOldFileTips;
    }

    @NonNull
    public static LayoutMigratedFileExistsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attach false lets its layout params apply to the root, while the
        // addView below alone decides attachment.
        View root = inflater.inflate(R.layout.layout_migrated_file_exists_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMigratedFileExistsTipsBinding bind(@NonNull View rootView) {
        // The constructor takes close, no-reminders, view-now in that order, matching the lookups
        // here; the LinearLayout cast throws ClassCastException for any other root type.
        return new LayoutMigratedFileExistsTipsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btnOldFileClose), rootView.findViewById(R.id.btnOldFileNoReminders),
                rootView.findViewById(R.id.btnOldFileViewNow));
    }
}
