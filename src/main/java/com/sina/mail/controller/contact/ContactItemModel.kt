package com.sina.mail.controller.contact

import com.sina.mail.core.SMContact

/**
 * The rows of the contact detail screen, one view type each in ContactDetailAdapter: the contact's
 * addresses, its note, the action buttons and the delete button.
 */
sealed class ContactItemModel {
    class ContactInfoItem(val contact: SMContact) : ContactItemModel()
    class ContactNoteItem(val contact: SMContact) : ContactItemModel()
    object FuncItem : ContactItemModel()
    object DeleteItem : ContactItemModel()
}
