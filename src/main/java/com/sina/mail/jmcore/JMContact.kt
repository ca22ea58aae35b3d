/*
 * Presents a stored ContactEntity as an SMContact, reading each field from it once at
 * construction.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.SMContact
import com.sina.mail.jmcore.database.entity.ContactEntity

class JMContact(tContact: ContactEntity) : SMContact {
    override val uuid         = tContact.uuid
    override val account      = tContact.account
    override val name         = tContact.name
    override val email        = tContact.email
    override val email2       = tContact.email2
    override val description  = tContact.description
    override val mobile       = tContact.mobile
    override val company      = tContact.company
    override val job          = tContact.job
    override val thumbnail    = tContact.thumbnail
    override val address      = tContact.address
    /**
     * Evaluated on every read, calling toEditor from SMContact.ContactEditorFactory with this
     * contact in scope.
     */
    override val editor: SMContact.Editor get() = with(SMContact.ContactEditorFactory) { toEditor() }
}
