package imap

import com.sun.mail.iap.Response
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.protocol.FetchResponse
import com.sun.mail.imap.protocol.IMAPProtocol
import com.sun.mail.imap.protocol.UID

/**
 * The sequence number of the message with this UID in the open folder, or null when there is none.
 */
class SeqOfUidCommand(private val uid: Long) : IMAPFolder.ProtocolCommand {

    override fun doCommand(protocol: IMAPProtocol): Any? {
        val responses: Array<Response> = protocol.command("UID FETCH $uid (UID)", null)
        val seq = responses.filterIsInstance<FetchResponse>()
            .mapNotNull { it.getItem(UID::class.java) }
            .firstOrNull { it.uid == uid }?.seqnum
        protocol.notifyResponseHandlers(responses)
        protocol.handleResult(responses.last())
        return seq
    }
}
