/*
 * Holds one message's id, data and feedBack value; HttpPushMsgPacket keeps a list of these and
 * prints their msgId and msgData.
 */
package net.ixvevel;

import base.BasePacket;

public final class PushMsgPacket extends BasePacket {

    public String msgId;
    public String msgData;
    public int feedBack;

    public PushMsgPacket() {
        super(1);
    }

    @Override
    public String toString() {
        return "PushMsgPacket = feedBack:"+ feedBack+" msgID:"+msgId+" msgData:"+msgData;
    }
}
