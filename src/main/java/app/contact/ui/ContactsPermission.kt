/*
 * Lists the one runtime permission needed to read contacts, exposed as a Java field.
 */
package app.contact.ui

import android.Manifest

object ContactsPermission {
    @JvmField
    internal val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
}
