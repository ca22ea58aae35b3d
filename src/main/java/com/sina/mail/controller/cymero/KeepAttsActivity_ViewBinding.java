/*
 * Binds KeepAttsActivity's multi-edit toolbar views into the activity's fields and sends clicks on
 * the toolbar's right and left buttons to the activity's select-all and cancel handlers. Each view
 * is fetched with a required lookup, so a layout that lacks one of these IDs fails here, when the
 * binding is built, not later when the view is used.
 */
package com.sina.mail.controller.cymero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KeepAttsActivity_ViewBinding implements Unbinder {
    @UiThread
    public KeepAttsActivity_ViewBinding(final KeepAttsActivity target, View source) {
        target.mMultiEditToolBar = Utils.castView(Utils.findRequiredView(source, R.id.multi_edit_toolbar, "field 'mMultiEditToolBar'"), R.id.multi_edit_toolbar, "field 'mMultiEditToolBar'", ViewGroup.class);
        target.mMultiEditTitle = Utils.castView(Utils.findRequiredView(source, R.id.multi_edit_title, "field 'mMultiEditTitle'"), R.id.multi_edit_title, "field 'mMultiEditTitle'", TextView.class);
        // One lookup serves two uses: the right button fills mSelectAllBtn and also gets the click
        // listener. The description string names both uses for the lookup's error message.
        View view = Utils.findRequiredView(source, R.id.multi_edit_right_btn, "field 'mSelectAllBtn' and method 'onSelectAllButtonClick'");
        target.mSelectAllBtn = Utils.castView(view, R.id.multi_edit_right_btn, "field 'mSelectAllBtn'", TextView.class);
        // Butter Knife's DebouncingOnClickListener drops repeat taps that arrive close together,
        // so one burst of taps calls onSelectAllButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_edit_left_btn, "method 'onCancelButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelButtonClick(p0);
            }
        });
    }

    /**
     * Nothing is cleared here, so the target keeps its view references and click listeners after
     * unbind is called.
     */
    @CallSuper
    public void unbind() {
    }
}
