/*
 * Holds the result of a login response, with a setter and toString.
 */
package push.packet;

public class LoginPacket extends Packet {

    public int result;

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LoginPacket [result=" + result + "]";
    }
}
