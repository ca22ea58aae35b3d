/*
 * Holds a result code and a message id; setResult and the public field write the same value, and
 * toString prints both.
 */
package net.ixvevel;

import base.BasePacket;

public final class ClickMsgPacket extends BasePacket {
    public  int result;
    public  String msgId;

    public ClickMsgPacket() {
        super(1);
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ClickMsgPacket = result:"+result+" msgID:"+msgId;
    }
}
