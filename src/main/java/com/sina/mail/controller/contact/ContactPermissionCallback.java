/*
 * Handles the outcome of a contact permission request for the activity: when granted it opens
 * LocalContactListActivity, otherwise PermissionHelper shows a denial tip using the
 * permission_contact_denied string.
 */
package com.sina.mail.controller.contact;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.sina.lib.common.util.PermissionHelper;
import com.sina.mail.free.R;

import java.util.ArrayList;

import listcallback.ListResultCallback;

public final class ContactPermissionCallback implements ListResultCallback {
    public final ContactListActivity activity;

    public ContactPermissionCallback(ContactListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onResult(@NonNull ArrayList permissions, @NonNull ArrayList otherPermissions, boolean granted) {
        // Only the granted flag is read; both permission lists are ignored.
        if (granted) {
            activity.startActivity(new Intent(activity, LocalContactListActivity.class));
        } else {
            PermissionHelper.showDeniedTip(activity, R.string.permission_contact_denied);
        }
    }

}
