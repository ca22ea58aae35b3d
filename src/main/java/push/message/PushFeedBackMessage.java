/*
 * Value holder for a push report, pairing a message id with an aid; toString formats both for
 * logs.
 */
package push.message;

import app.util.helpers.StringHelper;

public class PushFeedBackMessage {
    public String msgid;
    public String aid;

    public PushFeedBackMessage(String msgid, String aid) {
        this.msgid = msgid;
        this.aid = aid;
    }

    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("PushFeedBackMessage [msgid=").append(msgid);
        buffer.append(", aid=").append(aid);
        buffer.append("]");
        return buffer.toString();
    }
}
