/*
 * Holds a connect response: its result, the needAuth and close values and a server ip and port.
 * toString also prints protocolVersion and serverAddr, both always as null.
 */
package push.packet;

public class ConnectPacket extends Packet {

    public int result;
    public int needAuth;
    public int close;
    public String serverIp;
    public int serverPort;

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ConnectPacket [result=" + result + ", protocolVersion=" + null
                + ", needAuth=" + needAuth + ", serverAddr=" + null
                + ", close=" + close + ", serverIp="
                + serverIp + ", serverPort=" + serverPort
                + "]";
    }

}
