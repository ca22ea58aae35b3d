/*
 * Keeps the task in its receiving phase after a successful login. It cancels any pending HTTP push
 * alarm, starts alarm 2 at the current heartbeat interval, then sends each decoded packet to a
 * handler chosen by its type. Heartbeats can change the interval, push messages go to the service
 * and may be acknowledged, click results settle context.pendingFeedbacks, and a close packet
 * waits, tears down and returns. Errors send the task back to the connection step, and the finally
 * block cancels alarm 2 and the heartbeat and closes context.connection.
 */
package push.task.state;

import com.sina.push.spns.exception.PushException;
import com.sina.push.spns.net.NetworkState;

import android.os.SystemClock;

import app.mail.net.CodecUtil;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;

import push.message.ClickFeedBackMessage;
import push.message.PushFeedBackMessage;
import push.net.Connection;
import push.packet.ClickMsgPacket;
import push.packet.ClosePacket;
import push.packet.HeartBeatPacket;
import push.packet.Packet;
import push.packet.PushMsgPacket;
import push.task.HttpPushTask;
import push.task.SocketPushTask;

import java.io.IOException;

/**
 * Long-lived step: reads packets from context.connection until an exception or a close packet ends the loop, and
 * keeps alarm 2 in step with the server's heartbeat interval.
 */
public class DataState implements PushState {
    public SocketPushTask context;

    public DataState(SocketPushTask c) {
        context = c;
    }

    @Override
    public int execute() {
        Logger.debug("PushTask.DataState");
        NetLogger logger2 = context.reporter;

        String[] aparams = {String.valueOf(6), NetworkState.networkType.toString()};
        logger2.executor.submit(new LockedWriteTask(logger2, aparams));

        int lastError;
        // receiveManager.httpTask may be null, so its alarm is cancelled only when a task exists.
        HttpPushTask httpTask = context.service.receiveManager.httpTask;
        if (httpTask != null)
            httpTask.cancelAlarm();
        try {
            long now = SystemClock.elapsedRealtime();
            // Alarm 2 gets the interval and a first trigger one interval from now on the
            // elapsedRealtime clock; for example, a 60000 ms interval at time 1000000 gives a
            // first trigger at 1060000.
            context.service.alarmScheduler.scheduleAlarm(2, context.heartbeatInterval,
                    now + context.heartbeatInterval);

            // reads packets until the connection fails, the server closes it or the thread is interrupted
            while (true) {
                Packet packet = CodecUtil.decode(context.connection.readPacket());
                Logger.debug("recv: " + packet);

                if (packet instanceof HeartBeatPacket) {
                    handleHeartbeatInterval(packet);

                } else if (packet instanceof PushMsgPacket) {
                    handleMessage(packet);
                    context.lastActive = SystemClock.elapsedRealtime();

                } else if (packet instanceof ClosePacket) {
                    // A close packet is the only way out of the loop without an exception, and the
                    // finally block still runs afterward.
                    return handleDelay(packet);

                } else if (packet instanceof ClickMsgPacket) {
                    handleClickFeedback(packet);
                }
            }

        } catch (InterruptedException e) {
            String[] params = {String.valueOf(14), DataState.class.getName(), "request", e.getMessage()};
            logger2.executor.submit(new LockedWriteTask(logger2, params));
            context.currentState = context.connectionState;
            // Interruption returns 1, while parse and I/O errors return 48; every catch block sets
            // lastError, so it is always assigned before the final return.
            lastError = 1;

        } catch (PushException pe) {
            Logger.error("DataState: msg purse Error");
            String[] params = {String.valueOf(14), DataState.class.getName(), "request", pe.getMessage()};
            logger2.executor.submit(new LockedWriteTask(logger2, params));
            context.currentState = context.connectionState;
            lastError = 48;

        } catch (IOException e) {
            logger2.reportException(e, "DataState");
            Logger.error("DataState IOExcption : " + e.getMessage());
            context.currentState = context.connectionState;
            lastError = 48;

        } finally {
            // This also runs on the close-packet return, so in that path alarm 2 is cancelled
            // twice and the connection is closed twice.
            context.service.alarmScheduler.cancelAlarm(2);
            context.cancelHeartbeat();
            if (context.connection != null) {
                context.connection.close();
            }
        }

        return lastError;
    }

    /**
     * Every heartbeat reply cancels the task's heartbeat, but the alarm is rescheduled only when
     * the server's interval differs. For example, heartBeatTime 30 gives 30000 ms, and if the
     * current interval is 60000, alarm 2 is cancelled and restarted at 30000.
     */
    public final void handleHeartbeatInterval(Packet packet) {
        HeartBeatPacket hbBack = (HeartBeatPacket) packet;
        context.cancelHeartbeat();
        long serverInterval = hbBack.heartBeatTime * 1000;  // second -> millisecond
        if (context.heartbeatInterval != serverInterval) {
            Logger.debug("previous=" + context.heartbeatInterval + ",server set HB inteval= "
                    + serverInterval);
            context.heartbeatInterval = serverInterval;
            context.service.alarmScheduler.cancelAlarm(2);
            long now = SystemClock.elapsedRealtime();
            context.service.alarmScheduler.scheduleAlarm(2, context.heartbeatInterval,
                    now + context.heartbeatInterval);
        }
    }

    /**
     * Passes the packet to the service before logging code 7 with the message id; an IOException
     * while acknowledging is rethrown, which ends the receive loop in execute.
     */
    public final void handleMessage(Packet packet) throws IOException {
        PushMsgPacket msg = (PushMsgPacket) packet;
        context.service.handlePushMessage(msg);
        if (msg != null) {
            NetLogger logger2 = context.reporter;
            String[] aparams = {String.valueOf(7), msg.msgId};
            logger2.executor.submit(new LockedWriteTask(logger2, aparams));
        }

        // feedBack 1 asks for an acknowledgement, sent as byte 18 followed by msgId and aid
        // as strings.
        if (1 == msg.feedBack) {
            // start reply for message
            PushFeedBackMessage fbm = new PushFeedBackMessage(String.valueOf(msg.msgId), context.store.getAid());
            Logger.debug("send: " + fbm.toString());
            try {
                Connection connection = context.connection;
                // Connection.messageSeq is a shared counter that is read and then incremented
                // here; the byte cast wraps, so a value of 128 is sent as -128.
                push.net.Packet.PacketBuilder builder = new push.net.Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 18,
                        (byte) Connection.messageSeq++);
                builder.writeString(fbm.msgid);
                builder.writeString(fbm.aid);
                connection.sendPacket(builder.build());
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
    }

    /**
     * Waits closeWait seconds, closes the connection, cancels alarm 2 and logs code 18, then
     * chooses the status. A reconnectWait of -1 returns 64 at once; any other value sleeps that
     * many seconds and returns 0. For example, closeWait 5 and reconnectWait 30 block the thread
     * for about 35 seconds, and either way the next step is the connection step.
     */
    public final int handleDelay(Packet packet) throws InterruptedException {
        try {
            ClosePacket csp = (ClosePacket) packet;
            int delay = csp.closeWait;
            int reconnect = csp.reconnectWait;
            Thread.sleep(delay * 1000);

            context.connection.close();

            context.service.alarmScheduler.cancelAlarm(2);

            // log closed
            NetLogger logger2 = context.reporter;
            String[] aparams = {String.valueOf(18), String.valueOf(csp.reason), String.valueOf(csp.closeWait),
                    String.valueOf(csp.reconnectWait)};
            logger2.executor.submit(new LockedWriteTask(logger2, aparams));

            if (-1 == reconnect) {
                context.currentState = context.connectionState;
                return 64;
            } else {
                Thread.sleep(reconnect * 1000);
                context.currentState = context.connectionState;
                return 0;
            }
        } catch (InterruptedException e) {
            // An interruption during either sleep is rethrown, so execute's InterruptedException
            // handler logs it and returns 1.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Result 0 drops the pending click feedback for msgId, and result 1 removes it and resends it
     * through context.sendClickFeedback; other results and unknown ids change nothing.
     */
    public final void handleClickFeedback(Packet packet) {
        ClickMsgPacket msg = (ClickMsgPacket) packet;
        Logger.debug("ClickFeedBack received result : " + msg.result);
        if (msg.result == 0) {
            if (context.pendingFeedbacks.containsKey(msg.msgId)) {
                context.pendingFeedbacks.remove(msg.msgId);
                Logger.debug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
            }

        } else if (msg.result == 1) {
            if (context.pendingFeedbacks.containsKey(msg.msgId)) {
                ClickFeedBackMessage message = context.pendingFeedbacks.get(msg.msgId);
                context.pendingFeedbacks.remove(msg.msgId);
                context.sendClickFeedback(message);
            }
        }
    }
}
