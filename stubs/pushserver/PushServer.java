package pushserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own push server (the gateway the push client in push/ and
 * com/sina/push/spns talks to), written from the client's calls: its packets (a length prefix, a
 * flag, a message type, a sequence byte, then the body) and the replies its states read. One port
 * serves as both gateway and data server, on 127.0.0.1, without encryption (handshake mode 2).
 * A device connects (21), is given an aid (12, auth), logs in (14) on a connection it keeps open,
 * and then gets each message pushed to its aid (19) until it acknowledges it (18).
 *
 * Start (after {@code mvn -B -o -q compile}): {@code java -cp target/classes pushserver.PushServer 16000};
 * then each line {@code AID JSON} on standard input pushes the JSON as a message to that aid.
 */
public final class PushServer {

    public static final int HEARTBEAT_SECONDS = 300;

    public final ServerSocket socket;
    /** The aid given to each device id (gdid). */
    public final Map<String, String> aids = new ConcurrentHashMap<>();
    /** The logged-in connection of each aid. */
    public final Map<String, Client> online = new ConcurrentHashMap<>();
    /** Pushed messages no acknowledgement has come for yet, by message id. */
    public final Map<String, String> unacknowledged = new ConcurrentHashMap<>();
    public final List<String> clicks = new ArrayList<>();

    public PushServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Client client = new Client(socket.accept());
                    new Thread(client, "push-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
        for (Client c : online.values()) {
            c.conn.close();
        }
    }

    /** Pushes a message to a logged-in device; false when the aid is not online. */
    public boolean push(String aid, String msgId, String msgData) throws IOException {
        Client client = online.get(aid);
        if (client == null) {
            return false;
        }
        unacknowledged.put(msgId, aid);
        client.send(19, new Body().string(msgId).string(msgData).number(1, 1));
        return true;
    }

    /** Builds a body as the client's packet builder does. */
    public static final class Body {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Body string(String s) {
            byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
            out.writeBytes(length(b.length));
            out.writeBytes(b);
            return this;
        }

        Body number(int value, int width) {
            for (int i = width - 1; i >= 0; i--) {
                out.write((value >> (i * 8)) & 0xff);
            }
            return this;
        }
    }

    /** The length prefix: top two bits of the first byte give its size less one. */
    static byte[] length(int n) {
        int size = n < (1 << 6) ? 1 : n < (1 << 14) ? 2 : n < (1 << 22) ? 3 : 4;
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (n >> ((size - 1 - i) * 8));
        }
        b[0] = (byte) ((b[0] & 0x3f) | ((size - 1) << 6));
        return b;
    }

    /** Reads a body in the order the client writes it. */
    static final class Reader {
        final byte[] data;
        int pos;

        Reader(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        int number(int width) {
            int v = 0;
            for (int i = 0; i < width; i++) {
                v = (v << 8) | (data[pos++] & 0xff);
            }
            return v;
        }

        String string() {
            int size = ((data[pos] & 0xc0) >> 6) + 1;
            int n = data[pos] & 0x3f;
            for (int i = 1; i < size; i++) {
                n = (n << 8) | (data[pos + i] & 0xff);
            }
            pos += size;
            String s = new String(data, pos, n, StandardCharsets.UTF_8);
            pos += n;
            return s;
        }
    }

    final class Client implements Runnable {
        final Socket conn;
        final InputStream in;
        final OutputStream out;
        int seq;

        Client(Socket conn) throws IOException {
            this.conn = conn;
            this.in = conn.getInputStream();
            this.out = conn.getOutputStream();
        }

        synchronized void send(int type, Body body) throws IOException {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(0);
            packet.write(type);
            packet.write(seq++);
            packet.writeBytes(body.out.toByteArray());
            byte[] payload = packet.toByteArray();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            all.writeBytes(length(payload.length));
            all.writeBytes(payload);
            out.write(all.toByteArray());
            out.flush();
        }

        byte[] read() throws IOException {
            int first = in.read();
            if (first < 0) {
                return null;
            }
            int size = ((first & 0xc0) >> 6) + 1;
            int n = first & 0x3f;
            for (int i = 1; i < size; i++) {
                n = (n << 8) | in.read();
            }
            byte[] data = in.readNBytes(n);
            return data.length < n ? null : data;
        }

        @Override
        public void run() {
            String loggedIn = null;
            try {
                for (byte[] p; (p = read()) != null; ) {
                    Reader r = new Reader(p, 3);
                    switch (p[1]) {
                        case 0: // version: answer protocol 0, no encryption, no compression
                            send(2, new Body().number(0, 4).number(2, 1).number(0, 1));
                            break;
                        case 21: { // connect: aid, gdid, ua, appid, gsid, uid(8), tokenid, master
                            String aid = r.string();
                            String gdid = r.string();
                            boolean known = !aid.isEmpty() && aid.equals(aids.get(gdid));
                            send(25, new Body().number(0, 1).number(known ? 0 : 1, 1)
                                    .string("127.0.0.1").number(port(), 2).number(0, 1));
                            break;
                        }
                        case 12: { // auth: aid, gdid, ua, tokenid, appid, gsid, uid(4), master
                            r.string();
                            String gdid = r.string();
                            if (gdid.isEmpty()) {
                                send(13, new Body().number(17, 1).string("").string("").number(0, 2).number(0, 1));
                                break;
                            }
                            String aid = aids.computeIfAbsent(gdid, g -> UUID.randomUUID().toString());
                            send(13, new Body().number(0, 1).string(aid).string("127.0.0.1").number(port(), 2).number(0, 1));
                            break;
                        }
                        case 14: { // login: gdid, appid, aid, master
                            String gdid = r.string();
                            r.number(2);
                            String aid = r.string();
                            boolean ok = aid.equals(aids.get(gdid));
                            send(15, new Body().number(ok ? 0 : 1, 1));
                            if (ok) {
                                loggedIn = aid;
                                online.put(aid, this);
                            }
                            break;
                        }
                        case 16: // heartbeat: aid, appid
                            send(17, new Body().number(HEARTBEAT_SECONDS, 2));
                            break;
                        case 18: // a pushed message arrived: msgid, aid
                            unacknowledged.remove(r.string());
                            break;
                        case 22: { // a notification was tapped: msgid, aid, time
                            String msgId = r.string();
                            synchronized (clicks) {
                                clicks.add(msgId);
                            }
                            send(23, new Body().number(0, 1).string(msgId));
                            break;
                        }
                        default: // business data (27) and others are taken as they come
                            break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the device went away
            } finally {
                if (loggedIn != null) {
                    online.remove(loggedIn, this);
                }
                try {
                    conn.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 16000);
        System.out.println("push server on 127.0.0.1:" + server.port());
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = lines.readLine()) != null; ) {
            int space = line.indexOf(' ');
            if (space > 0) {
                String msgId = UUID.randomUUID().toString();
                boolean sent = server.push(line.substring(0, space), msgId, line.substring(space + 1));
                System.out.println(sent ? "pushed " + msgId : "not online: " + line.substring(0, space));
            }
        }
    }
}
