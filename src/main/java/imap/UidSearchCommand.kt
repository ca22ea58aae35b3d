package imap

import com.sun.mail.iap.Response
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.protocol.IMAPProtocol
import com.sun.mail.imap.protocol.IMAPResponse

/**
 * Runs one UID SEARCH command line (such as "UID SEARCH UID 1:50" or "UID SEARCH 71:120") on the
 * open folder and returns the UIDs it finds, in ascending order.
 */
class UidSearchCommand(private val command: String) : IMAPFolder.ProtocolCommand {

    override fun doCommand(protocol: IMAPProtocol): Any {
        val responses: Array<Response> = protocol.command(command, null)
        val result = responses.last()
        val uids = ArrayList<Long>()
        if (result.isOK) {
            for (r in responses) {
                if (r !is IMAPResponse || !r.keyEquals("SEARCH")) continue
                var uid = r.readLong()
                while (uid != -1L) {
                    uids += uid
                    uid = r.readLong()
                }
            }
        }
        protocol.notifyResponseHandlers(responses)
        protocol.handleResult(result)
        uids.sort()
        return uids
    }
}
