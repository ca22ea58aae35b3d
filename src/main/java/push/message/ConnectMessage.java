/*
 * Holds the values of a connect request and encodes them into a type-21 Packet; toString formats
 * them for logs.
 */
package push.message;

import app.util.helpers.StringHelper;
import push.net.Connection;
import push.net.Packet;

public class ConnectMessage {
    public String gdid;
    public String aid;
    public String client_ua;
    public int appid;
    public String gsid;
    private long uid = 123456L;
    private String tokenid = "";
    private int master = 0;

    /**
     * Order after flag, type and sequence is aid, gdid, client_ua, appid in 2 bytes, gsid, uid as
     * 8 raw bytes, tokenid, then master in 1 byte; unlike the auth message, uid is a long and
     * comes before tokenid.
     */
    public Packet encode() {
        // message type 21: connect
        Packet.PacketBuilder builder = new Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 21, (byte) Connection.messageSeq++);
        builder.writeString(aid);
        builder.writeString(gdid);
        builder.writeString(client_ua);
        builder.writeNumber(appid, 2);
        builder.writeString(gsid);
        // uid is written most significant byte first: i = 0 shifts by 56 and i = 7 by 0, so 123456
        // (0x1E240) becomes 00 00 00 00 00 01 E2 40.
        byte[] bytes = new byte[8];
        long code = uid;
        for (int i = 0; i < 8; i++) {
            int offset = (8 - (i + 1)) * 8;
            bytes[i] = (byte) ((code >>> offset) & 0xFF);
        }
        builder.writeBytes(bytes);
        builder.writeString(tokenid);
        builder.writeNumber(master, 1);
        return builder.build();
    }


    public ConnectMessage(String aid, String gdid, String client_ua, int appid, String gsid, long uid, String tokenid, int master) {
        this.aid = aid;
        this.gdid = gdid;
        this.client_ua = client_ua;
        this.appid = appid;
        this.gsid = gsid;
        this.uid = uid;
        this.tokenid = tokenid;
        this.master = master;
    }


    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("ConnectMessage [aid=").append(aid);
        buffer.append(", gdid=").append(gdid);
        buffer.append(", client_ua=").append(client_ua);
        buffer.append(", appid=").append(appid);
        buffer.append(", gsid=").append(gsid);
        buffer.append(", uid=").append(uid);
        buffer.append(", tokenid=").append(tokenid);
        buffer.append(", master=").append(master);
        buffer.append("]");
        return buffer.toString();
    }


}
