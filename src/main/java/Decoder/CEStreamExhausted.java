package Decoder;

import java.io.IOException;

/** Thrown by Base64Decoder.decodeChunk when the input holds no more characters. */
public class CEStreamExhausted extends IOException {
}
