package base64;

import Decoder.CEStreamExhausted;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import android.util.Base64;

/** Decodes Base64 text a chunk of characters at a time, as RsaCrypto.parsePublicKey reads a key. */
public class Base64Decoder {

    /**
     * Reads up to len Base64 characters (line breaks skipped) and writes their bytes to out.
     * Throws CEStreamExhausted when the input is at its end before the first character.
     */
    public void decodeChunk(PushbackInputStream in, OutputStream out, int len) throws IOException {
        StringBuilder chunk = new StringBuilder(len);
        while (chunk.length() < len) {
            int c = in.read();
            if (c == -1) {
                break;
            }
            if (c != '\n' && c != '\r') {
                chunk.append((char) c);
            }
        }
        if (chunk.length() == 0) {
            throw new CEStreamExhausted();
        }
        String text = chunk.toString().replace("=", "");
        if (text.length() > 1) {
            out.write(Base64.decode(text, Base64.DEFAULT));
        }
    }
}
