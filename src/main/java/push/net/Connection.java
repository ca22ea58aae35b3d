/*
 * Opens a TCP connection to a push server, runs a version handshake and an optional key exchange
 * in the constructor, then frames, encrypts and exchanges packets. Every frame starts with a
 * length header whose first byte's top two bits give the header size (sizeLengthOf) and whose
 * remaining bits carry the length (decodeNumber), followed by flag, type, sequence and body.
 * processHandshake decides from the server's reply whether to send an RC4 key, optionally wrapped
 * with the server's RSA key, and sets state to 2 or 3, after which sendPacket and decodePacket run
 * bodies through the shared CodecUtil.rc4Cipher. The static sequence counter and encryption flag
 * are shared with the message encoders and reset by each new Connection. A TimeoutTask closes the
 * socket if a request has not finished after ten seconds.
 */
package push.net;

import android.content.Context;

import app.mail.net.CodecUtil;
import app.push.client.Logger;
import app.push.client.AuthMission;
import app.push.client.Rc4Cipher;
import app.push.client.AccountManager;
import app.util.helpers.StringHelper;
import com.sina.push.spns.net.NetworkState;

import push.message.VersionMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Timer;

import javax.crypto.Cipher;

public final class Connection {

    /**
     * Static and shared with every message encoder; each frame takes the current value cast to a
     * byte, so on the wire it wraps every 256 frames, for example 256 goes out as 0 and 200 as
     * 0xC8.
     */
    public static int messageSeq = 0;
    public Socket socket = null;
    public OutputStream output = null;
    public BufferedInputStream input = null;
    /**
     * Static flag byte written right after the length header of each encoded message; it stays 0
     * through the handshake and becomes 1 only after exchangeKey succeeds, so packets built
     * earlier keep 0.
     */
    public static int encryptFlag = 0;
    /**
     * 1 while handshaking, 0 on failure (processHandshake then throws), 2 after the RSA-wrapped
     * key exchange and 3 after the plain one; only 2 and 3 switch on RC4 in sendPacket and
     * decodePacket.
     */
    public int state = 1; //init
    public Context ctx;
    /**
     * The raw 8-byte key from the last exchangeKey; the cipher built from it lives in the static
     * CodecUtil.rc4Cipher, used for both directions.
     */
    public byte[] rc4Key;


    /**
     * Creates a random 8-byte RC4 key, installs it as the shared cipher before anything is sent,
     * and sends it in a type-4 frame; n and e are passed to RSAPublicKeySpec as modulus and
     * exponent, and when both are present the key is OAEP-encrypted with them, otherwise it is
     * sent as is. Returns false if RSA encryption yields nothing or no reply is read; the reply
     * itself is only logged.
     */
    public final boolean exchangeKey(byte[] n, byte[] e) {
        SecureRandom random = new SecureRandom();
        byte[] encKeyData = new byte[8];
        for (int i = 0; i < encKeyData.length; i++) {
            encKeyData[i] = (byte) random.nextInt(256);
        }

        CodecUtil.rc4Cipher = new Rc4Cipher(encKeyData);

        rc4Key = encKeyData;

        byte[] rc4KeyEn = this.rc4Key;
        if (n != null && e != null) {
            PublicKey publicKey = null;
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
                int len = n.length;
                int len_new = len + 1;
                // A leading zero byte makes BigInteger read the modulus as positive even when its
                // top bit is set; bytes FF 01 alone would be read as -255.
                byte[] bytes_new = new byte[len_new];
                bytes_new[0] = 0x00;
                System.arraycopy(n, 0, bytes_new, 1, len);

                BigInteger bn = new BigInteger(bytes_new);
                BigInteger be = new BigInteger(e);
                RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bn, be);
                publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (InvalidKeySpecException e1) {
                e1.printStackTrace();
            } catch (NoSuchProviderException e1) {
                e1.printStackTrace();
            }
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPADDING", "BC");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                rc4KeyEn = cipher.doFinal(rc4KeyEn);
            } catch (Exception e1) {
                e1.printStackTrace();
                rc4KeyEn = null;
            }
            if (rc4KeyEn == null) {
                Logger.info("send rc4key Err!");
                return false;
            }

            AuthMission.logHexBytes("rc4key", rc4KeyEn);
        }

        // The flag is read before the caller sets encryptFlag to 1, so during a handshake this
        // frame goes out with flag 0, and since state is still 1 sendPacket leaves it unencrypted.
        byte flag = (byte) encryptFlag;
        byte sequence = (byte) Connection.messageSeq++;
        byte[] bytes_paybody = rc4KeyEn;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // flag + message type (4: key exchange) + sequence
        buffer.write(flag);
        buffer.write((byte) 0x04);
        buffer.write(sequence);
        if (bytes_paybody != null) {
            byte[] dataLength = CodecUtil.encodeLength(bytes_paybody.length);
            try {
                buffer.write(dataLength);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                buffer.write(bytes_paybody);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // The outer length covers flag, type, sequence and the length-prefixed key, and
        // Packet(header.length, buf) derives body offset and length from that header size.
        byte[] bs_paypack = buffer.toByteArray();
        int length = bs_paypack.length;
        byte[] header = CodecUtil.encodeLength(length);

        byte[] buf = new byte[length + header.length];
        System.arraycopy(header, 0, buf, 0, header.length);
        System.arraycopy(bs_paypack, 0, buf, header.length, length);

        try {
            buffer.close();
        } catch (IOException e1) {
            Logger.error(e1.getMessage());
        }

        Packet packet = new Packet(header.length, buf);

        AuthMission.logHexBytes("all", buf);

        // Goes through sendRequest, so no reply within the timeout gives null; keyResponse[0]
        // logged below is the first byte of the reply's length header.
        byte[] keyResponse = sendRequest(packet);
        if (keyResponse == null) {
            Logger.info("send rc4key Err!");
            return false;
        } else {
            Logger.info("send rc4key OK! " + keyResponse[0]);

        }
        return true;
    }

    /**
     * Reads the server's reply to requestVersion: type 1 means the version is refused and sets
     * state 0, type 2 carries a 6-byte body of a 4-byte version, an encryption mode and a
     * compression mode. Mode 0 reads one more frame holding the RSA key and wraps the RC4 key with
     * it, mode 1 sends the RC4 key unwrapped, mode 2 clears encryptFlag and leaves state 1. Any
     * other type, mode or body size leaves state 1 and returns normally; only state 0 throws.
     */
    public final void processHandshake(byte[] dataSvrHandShake) throws IOException {

        int sizeLength = sizeLengthOf(dataSvrHandShake[0]);
        int dataLength = decodeNumber(dataSvrHandShake, 0, sizeLength);
        // Example: a one-byte header and a 6-byte body make a 10-byte frame, so len = 10 - 1 - 3 =
        // 6 and the body starts at 10 - 6 = 4.
        int len = dataSvrHandShake.length - sizeLength - 2 - 1; // strip flag, message type and sequence
        // The type byte follows the header and the flag, at index sizeLength + 1.
        int msgType = dataSvrHandShake[sizeLength + 1];
        Logger.debug("\u901a\u77e5\u534f\u8bae\u7248\u672c MsgType = " + msgType);
        if (msgType == 1) {
            Logger.debug("\u901a\u77e5\u534f\u8bae\u4e0d\u517c\u5bb9 ");
            state = 0;
        } else if (msgType == 2) {
            int offset = dataSvrHandShake.length - len;
            byte[] buffer2 = null;
            if (offset >= 4) {
                buffer2 = new byte[len];
                System.arraycopy(dataSvrHandShake, offset, buffer2, 0, len);
            }

            byte[] payload_pack = buffer2;
            if (payload_pack.length == 6) {
                byte[] protocolVersion = new byte[4];
                System.arraycopy(payload_pack, 0, protocolVersion, 0, 4);
                int version = AuthMission.bytesToInt(protocolVersion);
                int encrypt_mode = payload_pack[4];
                int compress_mode = payload_pack[5];
                Logger.debug("\u901a\u77e5\u534f\u8bae\u7248\u672c\u3001\u52a0\u5bc6\u65b9\u5f0f ");
                Logger.debug("version=" + version + " encrytmode=" + encrypt_mode + " compressmode=" + compress_mode);

                switch (encrypt_mode) {
                    case 0:
                        // the server sends its RSA public key (n, e) next
                        byte[] rsaKeyData = readRawData();
                        // The key frame is parsed the same way; its body holds n then e, each a
                        // length-prefixed field. For example, if the body starts 0x41 0x00, n has
                        // a 2-byte header and length 256, so e's header starts at offset 258.
                        sizeLength = sizeLengthOf(rsaKeyData[0]);
                        dataLength = decodeNumber(rsaKeyData, 0, sizeLength);
                        len = rsaKeyData.length - sizeLength - 2 - 1; // strip flag, message type and sequence
                        offset = rsaKeyData.length - len;
                        byte[] rsaKey = null;
                        if (offset >= 4) {
                            rsaKey = new byte[len];
                            System.arraycopy(rsaKeyData, offset, rsaKey, 0, len);
                        }
                        byte[] n = null;
                        byte[] e = null;

                        int nLengthSize = sizeLengthOf(rsaKey[0]);
                        int nDataLength = decodeNumber(rsaKey, 0, nLengthSize);
                        // A zero length leaves n (or e) null, which makes exchangeKey send the key
                        // unwrapped.
                        if (nDataLength > 0) {
                            n = new byte[nDataLength];
                            System.arraycopy(rsaKey, 0 + nLengthSize, n, 0, nDataLength);
                            AuthMission.logHexBytes("rsakey n", n);
                        }
                        offset = nLengthSize + nDataLength;

                        int eLengthSize = sizeLengthOf(rsaKey[offset]);
                        int eDataLength = decodeNumber(rsaKey, offset, eLengthSize);

                        if (eDataLength > 0) {
                            e = new byte[eDataLength];
                            System.arraycopy(rsaKey, offset + eLengthSize, e, 0, eDataLength);
                            AuthMission.logHexBytes("rsakey e", e);
                        }

                        // exchangeKey returns false on a failed RSA step or missing reply, which
                        // sets state 0 and makes the check below throw.
                        if (exchangeKey(n, e)) {
                            encryptFlag = 1;
                            state = 2;
                        } else {
                            state = 0;
                        }
                        break;
                    case 1:
                        if (exchangeKey(null, null)) {
                            encryptFlag = 1;
                            state = 3;
                        } else {
                            state = 0;
                        }
                        break;
                    case 2:
                        // No key exchange: frames stay unencrypted and state remains 1.
                        encryptFlag = 0;
                        break;
                    default:
                        break;
                }
            }
        }
        if (this.state == 0) {
            throw new IOException("handshake failed");
        }
    }

    /**
     * Wraps a whole frame from readRawData in a Packet, taking dataLength from its header; in
     * state 2 or 3 the body is RC4-decrypted in place with the cipher's decryption state, while
     * header, flag, type and sequence stay as received. Returns null for an empty array.
     */
    public final Packet decodePacket(byte[] rawData) {
        Packet packet = null;
        if (rawData.length > 0) {
            int sizeLength = sizeLengthOf(rawData[0]);
            int dataLength = decodeNumber(rawData, 0, sizeLength);
            packet = new Packet(rawData, sizeLength, dataLength);
            if (this.state == 2 || this.state == 3) {

                int len = packet.bodyLength; //去除包长度，message
                // type ，sequence
                int bodyOffset = packet.getBodyOffset();
                byte[] bs_diode = new byte[len];
                System.arraycopy(packet.data, bodyOffset, bs_diode, 0, len);
                byte[] data = new byte[len];
                Rc4Cipher cipher = CodecUtil.rc4Cipher;
                byte[] work = new byte[len];
                System.arraycopy(bs_diode, 0, work, 0, len);
                cipher.crypt(work, len, cipher.decState);
                System.arraycopy(work, 0, data, 0, len);
                // Holds whenever bodyLength was set by the Packet constructor, because bodyOffset
                // + bodyLength then equals data.length.
                if (packet.data.length == bodyOffset + len) {
                    System.arraycopy(data, 0, packet.data, bodyOffset, len);
                }
                AuthMission.logHexBytes("decrytData", packet.data);
            }
        }
        return packet;
    }

    /**
     * Fails fast when the network type is UNKNOW, resets the static sequence and flag, connects
     * with a 5-second connect timeout and runs the whole handshake. Any handshake error closes the
     * socket and is rethrown as an IOException with message HandShakeException, so a Connection
     * that is returned did not fail its handshake.
     */
    public Connection(String host, int port, Context context) throws IOException {
        if (NetworkState.networkType == NetworkState.NetworkType.UNKNOW) {
            throw new IOException("NoSignalException");
        }

        messageSeq = 0;
        encryptFlag = 0;

        socket = new Socket();
        // Reads block without limit; sendRequest bounds each request with a TimeoutTask instead.
        socket.setSoTimeout(0);
        socket.connect(new InetSocketAddress(host, port), 5 * 1000);

        output = socket.getOutputStream();
        input = new BufferedInputStream(socket.getInputStream());
        ctx = context;
        state = 1;
        try {
            byte[] dataSvrHandShake = requestVersion();
            if (dataSvrHandShake != null && dataSvrHandShake.length > 0) {
                processHandshake(dataSvrHandShake);
            } else {
                Logger.debug("handshake responseData Null");
                throw new IOException("handshake responseData Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
            throw new IOException("HandShakeException");
        }
    }

    /**
     * Sends one packet and reads one whole frame back, returning the raw bytes including the
     * header, or null on any IOException. A TimeoutTask scheduled for 10000 ms closes the
     * connection, so a reply that never arrives makes the blocked read fail and this returns null;
     * the timer is cancelled in finally however the call ends. If the timer cannot be created the
     * request runs with no time limit.
     */
    public byte[] sendRequest(Packet message) {
        Logger.verbose("timeOutTimer");
        Timer timer = null;
        try {
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), 10000);
        } catch (Exception e) {
            e.printStackTrace();
            timer = null;
        }

        byte[] res = null;
        try {

            sendPacket(message);
            res = readRawData();
        } catch (IOException e) {
            e.printStackTrace();
            res = null;
        } finally {
            cancelTimer(timer);
        }
        return res;
    }

    /**
     * Logs type and size, then in state 2 or 3 encrypts the body in place with the cipher's
     * encryption state; length header, flag, type and sequence always go out in clear. Because the
     * Packet's own array is changed, passing the same Packet again would encrypt its body a second
     * time. Upload traffic is counted only when a Context is set.
     */
    public void sendPacket(Packet message) throws IOException {
        StringBuilder buffer = StringHelper.newStringBuilder("head.type=").append(message.getType()).append(" head.size=");
        int value = 0;
        // Same decoding as decodeNumber: the low 6 bits of the first header byte, then each
        // further byte appended, so header 0x41 0x02 gives 1 << 8 | 2 = 258.
        for (int i = 0; i < message.sizeLength; i++) {
            int pos = i == 0 ? message.data[i] & 0x3f : message.data[i] & 0xff;
            int offset = (message.sizeLength - 1 - i) * 8;
            value |= pos << offset;
        }
        buffer.append(value);
        Logger.verbose(buffer.toString());

        AuthMission.logHexBytes("sendBinMessage pre encrypt", message.data);
        if (2 == this.state || this.state == 3) {
            int len = message.bodyLength; //去除包长度，message
            // type ，sequence
            int offset = message.getBodyOffset();
            byte[] buffer2 = new byte[len];
            System.arraycopy(message.data, offset, buffer2, 0, len);
            byte[] data = new byte[len];
            Rc4Cipher cipher = CodecUtil.rc4Cipher;
            byte[] work = new byte[len];
            System.arraycopy(buffer2, 0, work, 0, len);
            cipher.crypt(work, len, cipher.encState);
            System.arraycopy(work, 0, data, 0, len);
            // True for packets from either Packet constructor, since bodyOffset + bodyLength
            // equals data.length there.
            if (message.data.length == offset + len) {
                System.arraycopy(data, 0, message.data, offset, len);
            }
            AuthMission.logHexBytes("sendBinMessage after encrypt", message.data);
        }

        byte[] data = message.data;
        if (data != null && data.length > 0) {
            if (ctx != null) {
                AccountManager.getInstance(ctx).addUploadTraffic(data.length);
            }
            output.write(data);
            output.flush();
        }
    }

    /**
     * Builds and sends the first handshake frame: literal flag 0 and type 0, the next sequence
     * number and PROTOCOL_VERSION as four bytes, a 7-byte payload behind its length header.
     * Returns the raw reply from sendRequest, or null.
     */
    public final byte[] requestVersion() {
        Logger.debug("sendVersion :" + new VersionMessage());
        byte messageSeq = (byte) Connection.messageSeq++;

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        buffer.write((byte) 0x0);
        buffer.write((byte) 0x0);
        buffer.write(messageSeq);
        byte[] body = new byte[4];
        int protocolVersion = VersionMessage.PROTOCOL_VERSION;
        int length = body.length;
        // Big-endian: i = 0 takes bits 24-31 and i = 3 bits 0-7, so version 0 gives four zero
        // bytes.
        for (int i = 0; i < length; i++) {
            int offset = (body.length - 1 - i) * 8;
            body[i] = (byte) ((protocolVersion >> offset) & 0xFF);
        }
        try {
            buffer.write(body);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        byte[] bs_paypack = buffer.toByteArray();
        int payloadLength = bs_paypack.length;

        byte[] header = CodecUtil.encodeLength(payloadLength);

        byte[] buf = new byte[payloadLength + header.length];
        System.arraycopy(header, 0, buf, 0, header.length);
        System.arraycopy(bs_paypack, 0, buf, header.length, payloadLength);

        try {
            buffer.close();
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }

        return sendRequest(new Packet(header.length, buf));
    }

    /**
     * The top two bits of the first header byte give the header size minus one, so a header is 1
     * to 4 bytes long: 0x05 gives 1, 0x41 gives 2 and 0xC0 gives 4.
     */
    public final int sizeLengthOf(byte b) {
        int contentLengthSize;
        int contentLengthSizeCode = (b & 0xc0) >> 6; //bit 1-2 is content length
        contentLengthSizeCode &= 0x03;
        contentLengthSize = contentLengthSizeCode + 1;
        return contentLengthSize;
    }

    /**
     * Reads length bytes from start as a big-endian number, dropping the two size bits of the
     * first byte; for 0x41 0x02 it returns (0x01 << 8) | 0x02 = 258. With the 4-byte maximum the
     * result has at most 30 bits, so it stays positive.
     */
    public final int decodeNumber(byte[] bytes, int start, int length) {
        int result = 0;
        int end = start + length;
        for (int index = start; index < end; index++) {
            if (index == start) { //首字节去除前2个标志位
                result = bytes[index] & 0x3f;
            } else {
                result <<= 8;
                result |= bytes[index] & 0xff;
            }
        }
        return result;
    }

    /**
     * Blocks for the next whole frame with no timer, then decodes it, decrypting the body once a
     * key is in use.
     */
    public Packet readPacket() throws IOException {
        byte[] raw = readRawData();
        if (raw.length > 0) {
            AuthMission.logHexBytes("readBinMessage", raw);
            return decodePacket(raw);
        } else {
            throw new IOException("readBinMessage raw is null");
        }
    }

    /**
     * Like sendRequest, but turns a missing reply or a timeout into an IOException and returns the
     * decoded, decrypted Packet.
     */
    public Packet sendWithResponse(Packet message) throws IOException {
        byte[] raw = sendRequest(message);
        if (raw != null && raw.length > 0) {
            AuthMission.logHexBytes("c2l_link response", raw);
            return decodePacket(raw);
        } else {
            throw new IOException("sendMessageWithResponse raw is null");
        }
    }

    public final void cancelTimer(Timer apiTimer) {
        Logger.verbose("cancelTimer");
        if (apiTimer != null) {
            apiTimer.cancel();
        }
    }

    /**
     * Synchronized because TimeoutTask calls it from the timer thread while another thread may
     * also close; shutdown errors are only logged, close is still attempted, and setting socket to
     * null makes later calls do nothing.
     */
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                socket = null;
            }
        }
    }

    /**
     * Reads exactly one frame: one byte to learn the header size, the rest of the header into a
     * 4-byte buffer (the largest header), then exactly dataLength more bytes, looping because read
     * may return fewer than asked. End of stream at any point throws, and a frame longer than
     * 102400 bytes is refused before allocation. Returns header and body together; for header 0x41
     * 0x02 it reads 258 more bytes and returns 260.
     */
    public final byte[] readRawData() throws IOException {

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bufferTemp = new byte[4];

        int dataLength = -1, read = input.read(bufferTemp, 0, 1);
        if (-1 == read) {
            throw new IOException("getResponseData reach end");
        }
        int sizeLength = sizeLengthOf(bufferTemp[0]);
        while (read < sizeLength) {
            int count = input.read(bufferTemp, read, sizeLength - read);
            if (-1 == count) {
                throw new IOException("getResponseData reach end");
            }
            read += count;
        }
        buffer.write(bufferTemp, 0, read);
        dataLength = decodeNumber(bufferTemp, 0, sizeLength);
        // read equals sizeLength after the loop, so this is just dataLength.
        int bufferLength = dataLength + sizeLength - read;
        Logger.verbose("getResponseData------sizeLength=" + sizeLength);
        Logger.verbose("getResponseData------dataLength=" + dataLength);
        Logger.debug("getResponseData------buffer Length=" + bufferLength);

        if (bufferLength > 102400) {
            throw new IOException("getResponseData overload");
        }
        bufferTemp = new byte[bufferLength];

        int offset = read = 0;
        int remaining = bufferLength - offset;

        while (remaining > 0) {
            read = input.read(bufferTemp, offset, remaining);
            if (-1 != read) {
                Logger.verbose("getResponseData.read------offset=" + offset);
                Logger.verbose("getResponseData.read------read size=" + read);
                buffer.write(bufferTemp, offset, read);
                offset += read;
                remaining = bufferLength - offset;
                Logger.verbose("getResponseData.read------remaining size=" + remaining);
            } else {
                throw new IOException("getResponseData reach end");
            }
        }
        buffer.flush();

        if (ctx != null && buffer.size() > 0) {
            AccountManager.getInstance(ctx).addDownloadTraffic(buffer.size());
        }

        return buffer.toByteArray();
    }

}
