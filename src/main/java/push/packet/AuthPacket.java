/*
 * Holds an authentication response: its result, aid, a close value and a gateway ip and port.
 * toString prints them all, with gatewayAddr always printed as null.
 */
package push.packet;

public class AuthPacket extends Packet {

    public int result;
    public String aid;
    public int close;
    public String gatewayIp;
    public int gatewayPort;

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AuthPacket [result=" + result + ", aid=" + aid + ", close="
                + close + ", gatewayIp=" + gatewayIp + ", gatewayPort="
                + gatewayPort + ", gatewayAddr=" + null + "]";
    }


}
