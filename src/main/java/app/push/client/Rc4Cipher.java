/*
 * Implements RC4 with two keystream states built from the same key, one for each direction, so
 * each direction keeps its own keystream position across calls. Because crypt XORs data in place,
 * the matching state on the other side undoes it.
 */
package app.push.client;

public class Rc4Cipher {
    /** 秘钥 */
    public byte[] key;
    
    public Rc4State encState;
    public Rc4State decState;
    
    public Rc4Cipher(byte[] key) {
        this.key = key;
        this.encState = new Rc4State();
        this.decState = new Rc4State();
        initState(encState);
        initState(decState);
    }
    
    public final void initState(Rc4State state) {
        // key must be non-empty: key bytes are reused cyclically, and an empty key throws on
        // key[0].
        int keyIndex = 0 , j = 0, n = 0, keyLength = key.length;
        for (int i = 0; i < 256; i++) {
            state.sbox[i] = (byte) i;
        }
        state.readIndex = 0;
        state.writeIndex = 0;
        for (int i = 0; i < 256; i++) {
            n = (key[keyIndex] & 0xFF) + (state.sbox[i] & 0xFF) + j;
            j = n % 256;
            byte temp = state.sbox[i];
            state.sbox[i] = state.sbox[j];
            state.sbox[j] = temp;
            keyIndex = (keyIndex + 1) % keyLength;
        }
    }
    
    public final void crypt(byte[] data, int len, Rc4State state) {
        int i = state.readIndex, j = state.writeIndex, n = 0;
        byte[] box = new byte[256];
        System.arraycopy(state.sbox, 0, box, 0, 256);
        for (int k = 0; k < len; k++) {
            i = (i + 1) % 256;
            j = ((box[i] & 0xFF) + j) % 256;
            byte temp = box[i];
            box[i] = box[j];
            box[j] = temp;
            
            n = ((box[i] & 0xFF) + (box[j] & 0xFF)) % 256;
            data[k] = (byte) (box[n] ^ data[k]);
        }
        // Writing the box and both indices back lets the next call continue the keystream instead
        // of restarting it.
        System.arraycopy(box, 0, state.sbox, 0, 256);
        state.readIndex = i;
        state.writeIndex = j;
    }

}
