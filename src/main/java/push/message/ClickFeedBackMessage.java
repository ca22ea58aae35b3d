/*
 * Value holder for a click report, pairing a message id and an aid with an int time; toString
 * formats all three for logs.
 */
package push.message;

import app.util.helpers.StringHelper;

public class ClickFeedBackMessage {
    public String msgid;
    public String aid;
    public int time;

    public ClickFeedBackMessage(String msgid, String aid, int time) {
        this.msgid = msgid;
        this.aid = aid;
        this.time = time;
    }

    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("ClickFeedBackMessage [msgid=").append(msgid);
        buffer.append(", aid=").append(aid);
        buffer.append(",time=").append(time);
        buffer.append("]");
        return buffer.toString();
    }
}
