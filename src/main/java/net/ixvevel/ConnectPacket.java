/*
 * Holds a result code, a needAuth flag, a close flag and a server IP and port, and passes 1 to the
 * BasePacket constructor.
 */
package net.ixvevel;

import base.BasePacket;

public final class ConnectPacket extends BasePacket {
    public int result;
    public int needAuth;
    public int close;
    public String serverIp;
    public int serverPort;

    public ConnectPacket() {
        super(1);
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // protocolVersion=null and serverAddr=null are constant text, not fields, so they print
        // null whatever the packet holds.
        return "ConnectPacket [result=" + result + ", protocolVersion=null, needAuth=" + needAuth + ", serverAddr=null, close=" + close + ", serverIp=" + serverIp + ", serverPort=" + serverPort + "]";
    }
}
