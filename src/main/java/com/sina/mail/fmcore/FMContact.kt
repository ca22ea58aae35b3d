/*
 * Adapts a database Contact to SMContact by reading each field once when the object is built, so
 * later changes to that Contact do not show here. Only editor is computed again on each read.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.SMContact
import com.sina.mail.fmcore.database.entity.Contact

class FMContact(tContact: Contact) : SMContact {

    override val uuid: String = tContact.uuid
    override val account: String = tContact.account
    override val email: String = tContact.email
    override val email2: String = tContact.email2
    override val name: String = tContact.name
    override val mobile: String = tContact.mobile
    override val company: String = tContact.company
    override val job: String = tContact.job
    override val address: String = tContact.address
    override val description: String = tContact.description
    override val thumbnail: String = tContact.thumbnail
    /**
     * The editor is built inside SMContact.ContactEditorFactory's scope each time the property is
     * read.
     */
    override val editor: SMContact.Editor get() = with(SMContact.ContactEditorFactory) { toEditor() }

}
