/*
 * Holds aid and appid for a keep-alive and encodes them into a type-16 Packet, aid as a
 * length-prefixed string and appid as two big-endian bytes.
 */
package push.message;

import app.util.helpers.StringHelper;
import push.net.Connection;
import push.net.Packet;

public class HeartBeatMessage {
    public String aid;
    public int appid;

    public HeartBeatMessage(String aid, int appid) {
        this.aid = aid;
        this.appid = appid;
    }


    public Packet encode() {
        // message type 16: heartbeat
        Packet.PacketBuilder packetBuilder = new Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 16, (byte) Connection.messageSeq++);
        packetBuilder.writeString(aid);
        packetBuilder.writeNumber(appid, 2);
        return packetBuilder.build();
    }


    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("HeartBeatMessage [aid=").append(aid);
        buffer.append(", appid=").append(appid);
        buffer.append("]");
        return buffer.toString();
    }
}
