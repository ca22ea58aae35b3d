/*
 * Holds the values of an auth request and encodes them into a type-12 Packet through
 * Packet.PacketBuilder; toString lists the same fields for logging.
 */
package push.message;

import app.util.helpers.StringHelper;
import push.net.Connection;
import push.net.Packet;

public class AuthMessage {
    public String gdid;
    public String aid;
    public String client_ua;
    private String tokenid = "";
    public int appid;
    private String gsid = "";
    private int uid = 1;
    private int master = 0;

    /**
     * The last argument is stored as master.
     */
    public AuthMessage(String aid, String gdid, String client_ua, String tokenid, int appid, String gsid, int uid, int i) {
        this.aid = aid;
        this.gdid = gdid;
        this.client_ua = client_ua;
        this.appid = appid;
        this.tokenid = tokenid;
        this.gsid = gsid;
        this.uid = uid;
        this.master = i;
    }

    /**
     * After flag, type and sequence the fields go out as aid, gdid, client_ua and tokenid as
     * length-prefixed strings, appid in 2 bytes, gsid, uid in 4 bytes and master in 1 byte, all
     * numbers big-endian.
     */
    public Packet encode() {
        // message type 12: auth
        Packet.PacketBuilder builder = new Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 12, (byte) Connection.messageSeq++);
        builder.writeString(aid);
        builder.writeString(gdid);
        builder.writeString(client_ua);

        builder.writeString(tokenid);
        builder.writeNumber(appid, 2);

        builder.writeString(gsid);
        builder.writeNumber(uid, 4);

        builder.writeNumber(master, 1);

        return builder.build();
    }


    @Override
    public String toString() {
        StringBuilder buffer = StringHelper.newStringBuilder("AuthMessage [gdid=").append(gdid);
        buffer.append(", aid=").append(aid);
        buffer.append(", client_ua=").append(client_ua);
        buffer.append(", tokenid=").append(tokenid);
        buffer.append(", appid=").append(appid);
        buffer.append(", gsid=").append(gsid);
        buffer.append(", uid=").append(uid);
        buffer.append(", master=").append(master);
        buffer.append("]");
        return buffer.toString();
    }
}
