package app.readmail.listener

import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDFolder

/**
 * Plain value holder; third and four may be null, and equality compares all four fields.
 */
data class WaitingEnvelopeModel (
        val first: GDAccount,
        val second: GDFolder,
        val third: Long?,
        val four: String?
)
