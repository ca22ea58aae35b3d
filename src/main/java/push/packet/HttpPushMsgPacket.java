/*
 * Holds a response from HTTP push polling: status code and message, result, aid, reconnect wait,
 * connect type and the list of pushed messages. toString prints the scalar fields first and then
 * the id and data of each message in the list.
 */
package push.packet;

import java.util.ArrayList;

public class HttpPushMsgPacket {

    public int code;
    public String msg;
    public String dext;
    public int result;
    public String aid;
    public int reconnectWait;
    /**
     * A separate field set on its own; nothing here derives it from messages.size(), and toString
     * prints both.
     */
    public int messageCount;
    public int connectType;
    /**
     * Starts as an empty list, so toString can iterate it before any message is added.
     */
    public ArrayList<PushMsgPacket> messages = new ArrayList<PushMsgPacket>();

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("HttpPushMsgPacket = result:")
                .append(result)
                .append(" code:")
                .append(code)
                .append(" msg:")
                .append(msg)
                .append(" dext:")
                .append(dext)
                .append(" reconnectWait:")
                .append(reconnectWait)
                .append(" aid:")
                .append(aid)
                .append(" connectType:")
                .append(connectType)
                .append(" messageCount:")
                .append(messageCount);

        // Each entry appends " msg:(msgid:… msgData:…)"; an empty list adds nothing.
        for (int i = 0; i < messages.size(); i++) {
            PushMsgPacket msg = this.messages.get(i);
            str.append(" msg:(")
                    .append("msgid:")
                    .append(msg.msgId)
                    .append(" msgData:")
                    .append(msg.msgData)
                    .append(")");
        }

        return str.toString();
    }

    public void setResult(int result) {
        this.result = result;
    }
}
