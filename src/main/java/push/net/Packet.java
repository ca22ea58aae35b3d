/*
 * Holds one wire frame, a length header of sizeLength bytes followed by flag, type, sequence and
 * body, and records where the body starts and how long it is. PacketBuilder writes flag, type and
 * sequence, then fields as length-prefixed strings or big-endian numbers, and build() prepends the
 * length header.
 */
package push.net;

import app.mail.net.CodecUtil;
import app.push.client.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Packet {
    public int sizeLength = 1;
    /**
     * Number of bytes after the length header, counting flag, type and sequence.
     */
    public int dataLength = 3;
    public int bodyLength = 0;
    public byte[] data;

    /**
     * The type byte sits after the header and the flag byte.
     */
    public int getType() {
        int index = sizeLength + 1;
        return data[index];
    }

    public Packet(byte[] buf, int sizeLength, int dataLength) {
        this.data = buf;
        this.sizeLength = sizeLength;
        this.dataLength = dataLength;
        bodyLength = buf.length - sizeLength - 2 - 1; //去除包长度，message type ，sequence

    }


    public int getBodyOffset() {
        return sizeLength + 2 + 1;
    }

    /**
     * Copies the bytes after header, flag, type and sequence; num equals sizeLength + 3, so null
     * comes back only when sizeLength is 0.
     */
    public byte[] getBody() {
        int num = data.length - bodyLength; // offset of the body
        if (num < 4) return null;

        byte[] newData = new byte[bodyLength];
        System.arraycopy(data, num, newData, 0, bodyLength);
        return newData;
    }


    /**
     * For locally built frames: a 10-byte array with sizeLength 1 gives dataLength 9 and
     * bodyLength 6.
     */
    public Packet(int sizeLength, byte[] data) {
        this.sizeLength = sizeLength;
        dataLength = data.length - sizeLength;
        bodyLength = dataLength - 2 - 1;
        this.data = data;
    }

    public static class PacketBuilder {

        public ByteArrayOutputStream buffer;
        public int length; // number of bytes written so far

        public PacketBuilder(byte b1, byte b2, byte b3) {
            buffer = new ByteArrayOutputStream();
            length = 0;
            writeByte(b1);
            writeByte(b2);
            writeByte(b3);
        }

        /**
         * A null or empty string becomes a single 0x00, which decodeNumber reads as length zero;
         * other strings are encoded with the platform default charset and prefixed with their byte
         * length.
         */
        public PacketBuilder writeString(String value) {
            if (value == null || value.length() == 0) {
                writeByte((byte) 0);
            } else {
                byte[] buf = value.getBytes();
                writeBytes(CodecUtil.encodeLength(buf.length));
                writeBytes(buf);
            }
            return this;
        }

        /**
         * Writes the low length bytes of value big-endian: writeNumber(0x1234, 2) puts 0x12 then
         * 0x34, and higher bits are dropped, so 0x12345 in 2 bytes becomes 0x23 0x45.
         */
        public PacketBuilder writeNumber(int value, int length) {
            byte[] bytes = new byte[length];
            int len = length - 1;
            for (int i = len; i >= 0; i--) {
                int offset = (len - i) * 8;
                bytes[i] = (byte) ((value >> offset) & 0xFF);
            }
            writeBytes(bytes);
            return this;
        }

        /**
         * The length header counts the three leading bytes as well as the fields.
         */
        public Packet build() {
            byte[] bytes = buffer.toByteArray();
            int payloadLength = bytes.length;
            byte[] header = CodecUtil.encodeLength(payloadLength);

            byte[] buf = new byte[payloadLength + header.length];

            System.arraycopy(header, 0, buf, 0, header.length);
            System.arraycopy(bytes, 0, buf, header.length, payloadLength);

            try {
                buffer.close();
            } catch (IOException e) {
                Logger.error(e.getMessage());
            }

            return new Packet(header.length, buf);
        }

        public final void writeBytes(byte[] buf) {
            try {
                buffer.write(buf);
                length += buf.length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public final void writeByte(byte in) {

            buffer.write(in);
            length++;
        }

    }
}
