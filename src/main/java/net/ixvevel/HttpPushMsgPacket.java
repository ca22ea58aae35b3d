/*
 * Gathers a result code, status fields, an aid and a list of PushMsgPacket entries into one
 * mutable holder; unlike the BasePacket subclasses here, it extends only Object.
 */
package net.ixvevel;

import java.util.ArrayList;

public final class HttpPushMsgPacket {
    public int result;
    public int code;
    public String msg;
    public String dext;
    public int reconnectWait;
    public String aid;
    public int connectType;
    public int messageCount;
    /**
     * Only the reference is final, so callers fill the list directly; messageCount is never
     * derived from the list's size, so the two can differ.
     */
    public final ArrayList<PushMsgPacket> messages = new ArrayList<>();


    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        StringBuilder toStr = new StringBuilder();
        toStr.append("HttpPushMsgPacket = result:").append(result).append(" code:").append(code).append(" msg:").append(msg).append(" dext:").append(dext).append(" reconnectWait:").append(reconnectWait)
                .append(" aid:").append(aid).append(" connectType:").append(connectType).append(" messageCount:").append(messageCount);

        // Appends one msgid and msgData group per entry after the scalar fields; an empty list
        // prints only the scalar part.
        for (int i = 0; i < messages.size(); i++) {
            toStr.append(" msg:(msgid:").append(messages.get(i).msgId).append(" msgData:").append(messages.get(i).msgData).append(")");
        }
        return toStr.toString();
    }
}
