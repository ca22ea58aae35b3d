/*
 * Holds a result code, an aid string, a close flag and a gateway IP and port, and passes 1 to the
 * BasePacket constructor.
 */
package net.ixvevel;

import base.BasePacket;

public final class AuthPacket extends BasePacket {
    public int result;
    public String aid;
    public int close;
    public String gatewayIp;
    public int gatewayPort;

    public AuthPacket() {
        super(1);
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The trailing gatewayAddr=null is fixed text, not a field.
        return "AuthPacket [result=" + result + ", aid=" + aid + ", close=" + close + ", gatewayIp=" + gatewayIp + ", gatewayPort=" + gatewayPort + ", gatewayAddr=null]";
    }
}
