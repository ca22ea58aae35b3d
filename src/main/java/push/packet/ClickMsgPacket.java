/*
 * Holds the result and message id of a click response, with a toString for logging.
 */
package push.packet;

public class ClickMsgPacket extends Packet {

    public int result;
    public String msgId;

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ClickMsgPacket = result:" + result + " msgID:" + msgId;
    }
}
