/*
 * Logs in to the server that ConnectionState chose, using context.gdid as the host and
 * context.appState as the port. It keeps that connection in context.connection so that DataState
 * can read from it. A LoginPacket with result 0 moves the task to the data step and returns 0. Any
 * other result, and any lookup, parse or I/O failure, returns the task to the connection step.
 */
package push.task.state;

import com.sina.push.spns.exception.PushException;
import com.sina.push.spns.net.NetworkState;

import app.mail.net.CodecUtil;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;

import push.message.LoginMessage;
import push.net.Connection;
import push.packet.LoginPacket;
import push.packet.Packet;
import push.task.SocketPushTask;

import java.io.IOException;
import java.net.UnknownHostException;

public class LoginState implements PushState {
    public SocketPushTask context;

    public LoginState(SocketPushTask task) {
        context = task;
    }

    @Override
    public int execute() {
        Logger.debug("PushTask.LoginState");
        NetLogger logger2 = context.reporter;

        String[] aparams = {String.valueOf(5), context.store.getAppId(), context.store.getDeviceId(),
                NetworkState.networkType.toString()};
        logger2.executor.submit(new LockedWriteTask(logger2, aparams));

        try {
            // The connection is stored on the context rather than closed, because DataState reads
            // packets from it after a successful login.
            context.connection = new Connection(context.gdid, context.appState, context.service);
            LoginMessage login = new LoginMessage(context.store.getGdid(),
                    Integer.parseInt(context.store.getAppId()), context.store.getAid(), 0);
            Logger.debug("send: " + login.toString());

            Packet r = CodecUtil.decode(context.connection.sendWithResponse(login.encode()));
            Logger.debug("recv: " + r);

            LoginPacket lp = (LoginPacket) r;

            if (lp.result == 0) {
                context.currentState = context.dataState;
                return 0;
            } else {
                context.currentState = context.connectionState;
                return 33;
            }
        } catch (UnknownHostException e1) {
            logger2.reportException(e1, "LoginState");
            context.currentState = context.connectionState;
            return 49;

        } catch (PushException pe) {
            Logger.error("LoginState: msg purse Error");
            String[] params = {String.valueOf(14), LoginState.class.getName(), "request", pe.getMessage()};
            logger2.executor.submit(new LockedWriteTask(logger2, params));
            context.currentState = context.connectionState;
            return 48;

        } catch (IOException e) {
            logger2.reportException(e, "LoginState");
            context.currentState = context.connectionState;
            return 48;
        }
    }
}
