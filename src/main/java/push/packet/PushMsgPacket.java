/*
 * One pushed message: its id, data and a feedBack value, all printed by toString.
 */
package push.packet;

public class PushMsgPacket extends Packet {

    public int feedBack;
    public String msgId;
    public String msgData;

    @Override
    public String toString() {
        return "PushMsgPacket = feedBack:" + feedBack + " msgID:" + msgId + " msgData:" + msgData;
    }
}
