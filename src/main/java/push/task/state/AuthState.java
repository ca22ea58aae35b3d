/*
 * Runs the authentication step of the socket push task. It logs event code 4, then opens a
 * connection to the host and port that ConnectionState stored in context.aid and
 * context.connectType. It sends an AuthMessage and hands the decoded reply to context.bindAid,
 * whose return value becomes this step's status. A parse or I/O failure sends the task back to the
 * connection step and returns 48.
 */
package push.task.state;

import com.sina.push.spns.exception.PushException;
import com.sina.push.spns.net.NetworkState;

import app.mail.net.CodecUtil;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;

import push.message.AuthMessage;
import push.net.Connection;
import push.net.Packet;
import push.packet.AuthPacket;
import push.task.SocketPushTask;

import java.io.IOException;

public class AuthState implements PushState {
    public SocketPushTask context;

    public AuthState(SocketPushTask task) {
        context = task;
    }

    @Override
    public int execute() {
        Logger.debug("PushTask.AuthState");
        NetLogger logger2 = context.reporter;
        // Log code 4 carries the app id, device id and current network type; the write is
        // submitted to the reporter's executor instead of being run here.
        String[] aparams = {String.valueOf(4), context.store.getAppId(), context.store.getDeviceId(),
                NetworkState.networkType.toString()};
        logger2.executor.submit(new LockedWriteTask(logger2, aparams));

        Connection conn = null;

        try {
            conn = new Connection(context.aid, context.connectType, context.service);

            AuthMessage auth = new AuthMessage(context.store.getAid(), context.store.getGdid(),
                    context.store.getUserAgent(), "", Integer.parseInt(context.store.getAppId()), "", 1, 0);
            Logger.debug("send: " + auth.toString());
            // sendWithResponse waits for one reply packet, and auth needs only this one exchange,
            // so the connection is closed straight away; the finally block closes it again, which
            // also covers the case where an exception came first.
            Packet p = conn.sendWithResponse(auth.encode());
            conn.close();

            // The reply is cast to AuthPacket and passed to bindAid, and bindAid's return value is
            // this step's status.
            AuthPacket ap = (AuthPacket) CodecUtil.decode(p);
            Logger.debug("recv: " + ap);

            return context.bindAid(ap);

        } catch (PushException pe) {
            Logger.error("AuthState: msg purse Error");
            String[] params = {String.valueOf(14), AuthState.class.getName(), "request", pe.getMessage()};
            logger2.executor.submit(new LockedWriteTask(logger2, params));
            context.currentState = context.connectionState;
            return 48;

        } catch (IOException e) {
            logger2.reportException(e, "AuthState");
            context.currentState = context.connectionState;
            return 48;

        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }
}
