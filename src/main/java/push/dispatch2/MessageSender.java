/*
 * Sends business upload data over the socket push task. A worker thread started by start takes
 * messages from the queue in handleMessages; only type 6 messages are encoded, as
 * BusinessUploadMessage, and all others are dropped. Each becomes a frame of an encoded length
 * prefix followed by a version byte, type byte 27, a sequence byte and the length-prefixed data.
 * The frame is written only while the socket task is in its data state, and nothing is retried.
 */
package push.dispatch2;

import app.mail.net.CodecUtil;
import app.push.client.Logger;
import com.sina.push.spns.service.SinaPushService;
import push.net.Connection;
import push.net.Packet;
import push.task.PushManager;
import push.task.SocketPushTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageSender {

    /**
     * Other code puts messages here; the worker thread takes them one at a time.
     */
    public LinkedBlockingQueue<ServiceMessage> queue = new LinkedBlockingQueue<>();
    public SinaPushService service = null;
    public volatile boolean running = false;
    public Thread thread = null;

    public MessageSender(SinaPushService service) {
        this.service = service;
    }

    /**
     * An InterruptedException from the sleep ends the loop quietly and any other exception is
     * logged; either way running is cleared.
     */
    public void start() {
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (MessageSender.this.running) {
                        handleMessages(MessageSender.this);
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    // thread was interrupted while sleeping; just stop
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.error("handleMessages ex:" + ex.toString());
                } finally {
                    MessageSender.this.running = false;
                }
            }
        });
        thread.setName("Dispatch-message");
        thread.start();
    }

    /**
     * Blocks on take and returns only when interrupted; messages taken during shutdown, of another
     * type, or while there is no socket task are discarded.
     */
    public static void handleMessages(MessageSender sender) {
        while (true) {
            if (sender.queue == null) {
                break;
            }

            Logger.debug("--MessageSendHandler(" + sender.queue.size()
                    + ")--->handleMessages---waiting");

            ServiceMessage msg;
            try {
                msg = sender.queue.take();
            } catch (InterruptedException e) {
                Logger.debug("mMsgQueue take interrupt : " + e.getMessage());
                return;
            }

            if (sender.service.shutdown) {
                Logger.debug("ignore message when ShutDown");
                continue;
            }
            if (msg != null) {
                Logger.debug("MessageSendHandler dispatch messages!");
                SinaPushService service = sender.service;
                PushManager taskManager = service.receiveManager;
                // The cast below relies on every type 6 message being a BusinessUploadMessage.
                if (msg.type != 6) {
                    continue;
                }
                SocketPushTask task = taskManager.socketTask;
                if (task != null) {
                    byte[] data = ((BusinessUploadMessage) msg).data;
                    // The version byte comes from Connection.encryptFlag, and the shared
                    // Connection.messageSeq counter advances once per message; the byte cast keeps
                    // only its low 8 bits, so 256 becomes 0.
                    byte version = (byte) Connection.encryptFlag;
                    byte sequence = (byte) Connection.messageSeq++;
                    // header: version, message type, sequence, then length-prefixed data
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    stream.write(version);
                    stream.write(27);
                    stream.write(sequence);
                    // With null data the body is only the three header bytes, with no length
                    // field.
                    if (data != null) {
                        byte[] dataLength = CodecUtil.encodeLength(data.length);
                        try {
                            stream.write(dataLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            stream.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The whole body is prefixed with its own encoded length; for 10 bytes of data
                    // the body is 3 bytes, then encodeLength(10), then the 10 data bytes.
                    byte[] body = stream.toByteArray();
                    int bodyLength = body.length;
                    byte[] header = CodecUtil.encodeLength(bodyLength);
                    int headerLength = header.length;
                    byte[] packetData = new byte[headerLength + bodyLength];
                    System.arraycopy(header, 0, packetData, 0, headerLength);
                    System.arraycopy(body, 0, packetData, headerLength, bodyLength);
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Logger.error(e.getMessage());
                    }
                    // headerLength tells the Packet where the body starts inside packetData.
                    Packet packet = new Packet(headerLength, packetData);
                    try {
                        // Outside the data state the frame is dropped silently, and a write
                        // IOException is only logged.
                        if (task.currentState.equals(task.dataState)) {
                            Logger.info("SocketPushTask.DataState.sendBusinessUploadMessage");
                            task.connection.sendPacket(packet);
                        }
                    } catch (IOException e) {
                        Logger.error("sendBusinessUploadMessage failed");
                    }
                }
            }
        }
    }

}
