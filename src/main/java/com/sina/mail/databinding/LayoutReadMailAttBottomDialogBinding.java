/*
 * Binds layout_read_mail_att_bottom_dialog, a LinearLayout holding an attachment icon, a divider,
 * a RecyclerView, text views for the attachment's name, remaining time, type and size, and a
 * warning icon. inflate itself checks each required child: it walks the ids in a fixed order,
 * stops at the first one that is absent and reports that id by resource name. Only when all eight
 * children exist is the binding built, so every field it exposes refers to a found view.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class LayoutReadMailAttBottomDialogBinding implements ViewBinding {

    public LayoutReadMailAttBottomDialogBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView imageView, @NonNull View divider,
            @NonNull RecyclerView recyclerView, @NonNull TextView attName,
            @NonNull AppCompatTextView timeRemaining, @NonNull TextView typeName,
            @NonNull TextView fileSize, @NonNull AppCompatImageView ivWarning) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.attName = attName;
        this.timeRemaining = timeRemaining;
        this.typeName = typeName;
        this.fileSize = fileSize;
        this.ivWarning = ivWarning;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * There is no attachToParent flag: the view is always inflated detached, so the caller must
     * add getRoot to a container or dialog itself.
     */
    @NonNull
    public static LayoutReadMailAttBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_read_mail_att_bottom_dialog, parent, false);
        // id always holds the id being checked, so when a lookup fails the throw below names
        // exactly that view; e.g. if tvAttName is absent, id is R.id.tvAttName when control falls
        // through to the end.
        int id;
        id = R.id.ivAttIcon;
        AppCompatImageView imageView = ViewBindings.findChildViewById(root, R.id.ivAttIcon);
        if (imageView != null) {
            // The divider is looked up under an id from another package's R class, not from this
            // app's R.
            id = com.meishu.sdk.R.id.line;
            View divider = ViewBindings.findChildViewById(root, com.meishu.sdk.R.id.line);
            if (divider != null) {
                id = R.id.recyclerview;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerview);
                if (recyclerView != null) {
                    id = R.id.tvAttName;
                    TextView attName = ViewBindings.findChildViewById(root, R.id.tvAttName);
                    if (attName != null) {
                        id = R.id.tvReadMailAttTimeRemaining;
                        AppCompatTextView timeRemaining = ViewBindings.findChildViewById(root,
                                R.id.tvReadMailAttTimeRemaining);
                        if (timeRemaining != null) {
                            id = R.id.tvReadMailAttTypeName;
                            TextView typeName = ViewBindings.findChildViewById(root, R.id.tvReadMailAttTypeName);
                            if (typeName != null) {
                                id = R.id.tvfileSize;
                                TextView fileSize = ViewBindings.findChildViewById(root, R.id.tvfileSize);
                                if (fileSize != null) {
                                    id = R.id.ivWarning;
                                    AppCompatImageView ivWarning = ViewBindings.findChildViewById(root, R.id.ivWarning);
                                    if (ivWarning != null) {
                                        // Reached only when all eight lookups succeeded; the cast
                                        // assumes the layout's top element is a LinearLayout.
                                        return new LayoutReadMailAttBottomDialogBinding((LinearLayout) root, imageView, divider, recyclerView, attName, timeRemaining, typeName,
                                                fileSize, ivWarning);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message, and
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView attName;

    @NonNull
    public final AppCompatTextView timeRemaining;

    @NonNull
    public final TextView typeName;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final AppCompatImageView ivWarning;

}
