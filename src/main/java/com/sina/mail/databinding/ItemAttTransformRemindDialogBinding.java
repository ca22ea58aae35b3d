/*
 * Abstract data-binding base for an attachment reminder dialog row, holding its image view and its
 * file name and size text views. A subclass supplies the bindings logic and passes the three views
 * found in the layout to this constructor.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAttTransformRemindDialogBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block; it matches the 0 passed as the local field count to
     * ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final AppCompatTextView fileNameText;

    @NonNull
    public final AppCompatTextView fileSizeText;

    @NonNull
    public final AppCompatImageView imageView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemAttTransformRemindDialogBinding(final Object _bindingComponent, final View _root,
            final AppCompatImageView imageView, final AppCompatTextView fileNameText,
            final AppCompatTextView fileSizeText) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track, so there
        // are no field-change callbacks.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.fileNameText = fileNameText;
        this.fileSizeText = fileSizeText;
    }
}
