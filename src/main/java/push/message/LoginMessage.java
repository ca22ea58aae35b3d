/*
 * Holds gdid, appid, aid and master and encodes them into a type-14 Packet; toString formats them
 * for logs.
 */
package push.message;

import app.util.helpers.StringHelper;
import push.net.Connection;
import push.net.Packet;

public class LoginMessage {
    public String gdid;
    public String aid;
    public int appid;
    private int master = 0;

    /**
     * Arguments come in wire order (gdid, appid, aid, master), not in field order.
     */
    public LoginMessage(String gdid, int appid, String aid, int master) {
        this.aid = aid;
        this.gdid = gdid;
        this.appid = appid;
        this.master = master;
    }

    /**
     * After flag, type and sequence, gdid is a length-prefixed string, appid takes 2 big-endian
     * bytes, then aid, then master in one byte, so a master above 255 keeps only its low byte.
     */
    public Packet encode() {
        // message type 14: login
        Packet.PacketBuilder builder = new Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 14, (byte) Connection.messageSeq++);
        builder.writeString(gdid);
        builder.writeNumber(appid, 2);
        builder.writeString(aid);
        builder.writeNumber(master, 1);
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("LoginMessage [gdid=").append(gdid);
        buffer.append(", appid=").append(appid);
        buffer.append(", aid=").append(aid);
        buffer.append(", master=").append(master);
        buffer.append("]");
        return buffer.toString();
    }
}
