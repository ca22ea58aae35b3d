package app.readmail.listener

import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDFolder

/**
 * Plain value holder; uid and mid may be null, and equality compares all four fields.
 */
data class WaitingEnvelopeModel (
        val account: GDAccount,
        val folder: GDFolder,
        val uid: Long?,
        val mid: String?
)
