package base;

/**
 * A packet of the push protocol (net.ixvevel); every packet passes the protocol version it is
 * written in.
 */
public abstract class BasePacket {

    public final int version;

    protected BasePacket(int version) {
        this.version = version;
    }
}
