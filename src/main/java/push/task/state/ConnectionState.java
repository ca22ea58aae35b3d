/*
 * Contacts the gateway to learn where the task goes next. It logs event code 3, sends a
 * ConnectMessage to the gateway host and port read from preferences, and decodes the single reply.
 * A successful ConnectPacket chooses either the auth step or the login step and stores the server
 * address in context fields that AuthState or LoginState read later. An AuthPacket reply is bound
 * directly, and any other reply keeps the task in this state with an error code.
 */
package push.task.state;

import com.sina.push.spns.exception.PushException;
import com.sina.push.spns.net.NetworkState;

import app.mail.net.CodecUtil;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;

import push.message.ConnectMessage;
import push.net.Connection;
import push.packet.AuthPacket;
import push.packet.ConnectPacket;
import push.packet.Packet;
import push.task.SocketPushTask;

import java.io.IOException;

public class ConnectionState implements PushState {
    public SocketPushTask context;

    public ConnectionState(SocketPushTask task) {
        context = task;
    }

    @Override
    public int execute() {
        Logger.debug("PushTask.ConnectionState");
        NetLogger logger2 = context.reporter;
        // log for connect
        String[] aparams = {String.valueOf(3), context.store.getAppId(), context.store.getDeviceId(),
                context.store.getUserAgent(), CodecUtil.getVersionName(),
                NetworkState.networkType.toString()};
        logger2.executor.submit(new LockedWriteTask(logger2, aparams));

        int result = 0;
        Connection conn = null;
        try {
            // Host and port come from the shared preferences, with built-in defaults when the keys
            // are absent; if the connection can't be made, the method returns 48 without changing
            // context.currentState.
            conn = new Connection(context.store.prefs.getString("key.gateway.host", "push-gateway.example"),
                    context.store.prefs.getInt("key.gateway.port", 16000), context.service);
        } catch (IOException e) {
            Logger.error("Conn IOException:" + e.getMessage());
            logger2.reportException(e, "ConnectionState");
            return 48;
        }

        try {
            ConnectMessage connect = new ConnectMessage(context.store.getAid(), context.store.getGdid(),
                    context.store.getUserAgent(), Integer.parseInt(context.store.getAppId()),
                    context.store.getGsid(), 123456L, "", 0);
            Logger.debug("Connection -> send: " + connect.toString());

            // This is one request and one reply, so the connection is closed at once and the
            // finally block closes it again; conn is never null there, because a failed
            // constructor has already returned above.
            push.net.Packet response = conn.sendWithResponse(connect.encode());
            conn.close();

            Packet cp = CodecUtil.decode(response);
            Logger.debug("Connection -> recv: " + cp);

            if (cp instanceof ConnectPacket) {
                ConnectPacket connectPacket = (ConnectPacket) cp;
                // Result 0 means the gateway accepted the request, and needAuth then chooses the
                // next step: needAuth 1 stores serverIp and serverPort as context.aid and
                // context.connectType for AuthState, while needAuth 0 stores them as context.gdid
                // and context.appState for LoginState.
                if (connectPacket.result == 0) {
                    int flag = connectPacket.needAuth;
                    if (1 == flag) {
                        context.aid = connectPacket.serverIp;
                        context.connectType = connectPacket.serverPort;
                        context.currentState = context.authState;
                    } else if (flag == 0) {
                        context.gdid = connectPacket.serverIp;
                        context.appState = connectPacket.serverPort;
                        context.currentState = context.loginState;
                    } else {
                        // Any other needAuth value returns 0 and leaves currentState unchanged.
                        return result;
                    }
                    return result;
                }
                context.currentState = context.connectionState;
                return 33;
            } else if (cp instanceof AuthPacket) {
                AuthPacket op = (AuthPacket) cp;
                return context.bindAid(op);
            } else {
                context.currentState = context.connectionState;
                return 49;
            }

        } catch (PushException pe) {
            Logger.error("CoonnetionState: msg purse Error");
            String[] params = {String.valueOf(14), ConnectionState.class.getName(), "request", pe.getMessage()};
            logger2.executor.submit(new LockedWriteTask(logger2, params));
            context.currentState = context.connectionState;
            return 48;

        } catch (IOException e) {
            logger2.reportException(e, "ConnectionState");
            Logger.debug("Conn IOExcption : " + e.getMessage());
            return 48;

        } finally {
            conn.close();
        }
    }
}
