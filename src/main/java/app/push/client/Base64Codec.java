/*
 * Encodes bytes as standard Base64 characters. It also builds a static reverse lookup table that
 * DesDecryptor uses to turn characters back into 6-bit values.
 */
package app.push.client;

public class Base64Codec {

    /**
     * Index 64 holds '=', which encode picks for the padding positions of a short final group.
     */
    public static char[] base64Alphabet = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1',
            '2', '3', '4', '5', '6', '7', '8', '9', '+', '/', '='};

    public static byte[] decodeTable = null;

    static {

        // Has 256 entries so that any character masked with 0xFF is a valid index. Every slot not
        // filled below stays -1, and the decoder skips characters that map to -1.
        decodeTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = (byte) 62; // 0x2B
        decodeTable['/'] = (byte) 63; // 0x2F
        // '=' stays at -1, so padding is skipped when decoding.

    }

    // Encodes every 3 bytes into 4 Base64 characters, padding the last group with '='.
    public static char[] encode(byte[] data) {


        // Rounds up to whole 4-character groups. For example, 4 input bytes give (4+2)/3 = 2
        // groups, which is 8 characters.
        char[] out = new char[((data.length + 2) / 3) * 4];

        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;

            // The 0xFF mask stops negative bytes from sign-extending into the upper bits of val.
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
            // With one byte left, trip and quad are both false and the last two characters become
            // '='. With two bytes left, only the last character is '='.
            out[index + 3] = base64Alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = base64Alphabet[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = base64Alphabet[val & 0x3F];
            val >>= 6;
            out[index + 0] = base64Alphabet[val & 0x3F];
        }
        return out;
    }
}
