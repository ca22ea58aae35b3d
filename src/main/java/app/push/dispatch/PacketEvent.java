package app.push.dispatch;

import com.sina.push.spns.response.PushDataPacket;

/** A pushed message for the app. */
public class PacketEvent extends Event<PushDataPacket> {
    public PacketEvent(PushDataPacket packet) {
        super(packet);
    }

    public PushDataPacket getPacket() {
        return value;
    }
}
