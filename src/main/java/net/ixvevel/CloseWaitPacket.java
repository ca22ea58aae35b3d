/*
 * Holds three ints (closeWait, reconnectWait and reason), set directly through public fields;
 * toString prints them as a bracketed list.
 */
package net.ixvevel;

import base.BasePacket;

public final class CloseWaitPacket extends BasePacket {
    public  int closeWait;
    public  int reconnectWait;
    public  int reason;

    public CloseWaitPacket() {
        super(1);
    }

    @Override
    public String toString() {
        return "[closeWait:" + closeWait + "; reconnectWait:" + reconnectWait + "; reason:" + reason + "]";
    }
}
