/*
 * Runtime permissions requested for reading device contacts: only READ_CONTACTS.
 */
package app.contact.ui;

import android.Manifest;

public final class ContactPermissions {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
}
