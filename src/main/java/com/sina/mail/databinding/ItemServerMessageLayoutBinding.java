/*
 * Wraps a message list row: four status icons and four texts under a ConstraintLayout root. bind
 * is the only factory; it looks up the eight children one at a time with
 * ViewBindings.findChildViewById, which searches below the root but not the root itself. It
 * constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id, so a layout change shows up at bind time
 * rather than as a later null field.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class ItemServerMessageLayoutBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView attIcon;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatImageView importantIcon;
    @NonNull
    public final AppCompatImageView readIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView senderText;
    @NonNull
    public final AppCompatTextView sketchText;
    @NonNull
    public final AppCompatImageView starIcon;
    @NonNull
    public final AppCompatTextView subjectText;

    /**
     * Parameters run root, then the attachment, important, read and star icons, then the date,
     * sender, sketch and subject texts; bind passes them in this order.
     */
    public ItemServerMessageLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatImageView appCompatImageView4, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootLayout = constraintLayout;
        this.attIcon = appCompatImageView;
        this.importantIcon = appCompatImageView2;
        this.readIcon = appCompatImageView3;
        this.starIcon = appCompatImageView4;
        this.dateText = appCompatTextView;
        this.senderText = appCompatTextView2;
        this.sketchText = appCompatTextView3;
        this.subjectText = appCompatTextView4;
    }

    @NonNull
    public static ItemServerMessageLayoutBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so after a failed lookup it names the missing
        // view in the exception message. For example, if the attachment and important icons are
        // found but the read icon is not, i is iconMessageItemRead when control falls out of the
        // nested ifs.
        int i = R.id.iconAtt;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconAtt);
        if (appCompatImageView != null) {
            i = R.id.iconMessageImportant;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconMessageImportant);
            if (appCompatImageView2 != null) {
                i = R.id.iconMessageItemRead;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconMessageItemRead);
                if (appCompatImageView3 != null) {
                    i = R.id.iconMessageItemStar;
                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iconMessageItemStar);
                    if (appCompatImageView4 != null) {
                        i = R.id.tvMessageItemDate;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMessageItemDate);
                        if (appCompatTextView != null) {
                            i = R.id.tvMessageItemSender;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMessageItemSender);
                            if (appCompatTextView2 != null) {
                                i = R.id.tvMessageItemSketch;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMessageItemSketch);
                                if (appCompatTextView3 != null) {
                                    i = R.id.tvMessageItemSubject;
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMessageItemSubject);
                                    if (appCompatTextView4 != null) {
                                        // Reached only when all eight lookups returned non-null;
                                        // the root cast throws ClassCastException if the layout's
                                        // root is not a ConstraintLayout.
                                        return new ItemServerMessageLayoutBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id i into its full resource name, so the message
        // identifies the missing view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Returns the same view that bind received.
        return this.rootLayout;
    }
}
