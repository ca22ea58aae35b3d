/*
 * Checks at bind time that the layout has local_contact_list_container and that it is a
 * FrameLayout, throwing otherwise. Nothing is stored on the target, which reaches the container
 * only through its id.
 */
package com.sina.mail.controller.contact;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class LocalContactListActivity_ViewBinding implements Unbinder {
    @UiThread
    public LocalContactListActivity_ViewBinding(LocalContactListActivity target, View source) {
        Utils.castView(Utils.findRequiredView(source, R.id.local_contact_list_container, "field 'container'"), R.id.local_contact_list_container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
