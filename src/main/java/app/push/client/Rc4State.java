package app.push.client;

public class Rc4State {
    /** S盒 */
    public byte[] sbox;
    /** 索引 i */
    public int readIndex;
    /** 索引 j */
    public int writeIndex;
    
    public Rc4State() {
        sbox = new byte[256];
    }
}
