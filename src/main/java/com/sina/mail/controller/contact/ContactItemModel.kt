package com.sina.mail.controller.contact

import com.sina.mail.core.SMContact

/**
 * One class per row kind. Divider lines default to shown, and toString labels each row briefly.
 */
sealed interface ContactItemModel {
    data class ContactInfoItem(val contact: SMContact) : ContactItemModel {
        override fun toString(): String = "Info(gdContact=$contact)"
    }
    data class FuncItem(val showDividerLine : Boolean = true) : ContactItemModel {
        override fun toString(): String = "Func(showDividerLine=$showDividerLine)"
    }
    data class DeleteItem(val showDividerLine : Boolean = true) : ContactItemModel {
        override fun toString(): String = "Delete(showDividerLine=$showDividerLine)"
    }
    data class ContactNoteItem(val contact: SMContact) : ContactItemModel {
        override fun toString(): String = "Note(gdContact=$contact)"
    }

}
