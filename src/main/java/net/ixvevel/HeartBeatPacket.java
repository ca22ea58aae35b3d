/*
 * Holds a single heartBeatTime int, passes 1 to the BasePacket constructor, and prints the value
 * in toString.
 */
package net.ixvevel;

import base.BasePacket;

public final class HeartBeatPacket extends BasePacket {
    public int heartBeatTime;

    public HeartBeatPacket() {
        super(1);
    }

    @Override
    public String toString() {
        return "HeartBeatPacket [heartBeatTime=" + heartBeatTime + "]";
    }
}
