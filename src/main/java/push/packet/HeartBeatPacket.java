/*
 * Holds the heartBeatTime value of a heartbeat packet, printed by toString.
 */
package push.packet;

public class HeartBeatPacket extends Packet {
    public int heartBeatTime;

    @Override
    public String toString() {
        return "HeartBeatPacket [heartBeatTime=" +
                heartBeatTime + "]";
    }

}
