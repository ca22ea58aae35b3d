/*
 * Carries the protocol version that Connection.requestVersion sends as four big-endian bytes
 * during the handshake.
 */
package push.message;

public class VersionMessage {
    public static final int PROTOCOL_VERSION = 0;

    @Override
    public String toString() {
        return "VersionMessage [protocolversion=" + PROTOCOL_VERSION + "]";
    }


}
