/*
 * Maps a message's sender and its from, to, cc and bcc address lists to Room columns, serving them
 * through the AddressBundle interface.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.TypeConverters

import com.sina.mail.core.AddressBundle
import com.sina.mail.core.Contact
import com.sina.mail.core.Recipients
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.entity.SimpleAddressDbConverter

@TypeConverters(SimpleAddressDbConverter::class)
data class AddressBundleEntity(
    @ColumnInfo(name = "sender")
    override val sender: SimpleAddress?,
    @ColumnInfo(name = "sm_from")
    override val from: List<SimpleAddress>,
    @ColumnInfo(name = "sm_to")
    override val to: List<SimpleAddress>,
    @ColumnInfo(name = "cc")
    override val cc: List<SimpleAddress>,
    @ColumnInfo(name = "bcc")
    override val bcc: List<SimpleAddress>
): AddressBundle {
    /**
     * Keeps only to, cc and bcc in that order; sender and from are dropped.
     */
    fun toRecipientGroup(): Recipients {
        return Recipients(to, cc, bcc)
    }

    /**
     * Null when from is empty; sender is never consulted, even when set.
     */
    override val primarySender: Contact?
        get() = from.firstOrNull()
}
