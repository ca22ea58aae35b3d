/*
 * Holds the close wait, reconnect wait and reason of a close packet, printed by toString.
 */
package push.packet;

public class ClosePacket extends Packet {

    public int closeWait;
    public int reconnectWait;
    public int reason;

    @Override
    public String toString() {
        return "[closeWait:"+closeWait+"; reconnectWait:"+reconnectWait+"; reason:"+reason+"]";
    }

}
