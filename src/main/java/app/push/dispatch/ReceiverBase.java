/*
 * EventDispatcher.start builds one ReceiverBase and calls bind, and the framework then calls
 * onServiceConnected, which registers the app and reports the connection. The service replies
 * through replyMessenger, and onMessage turns each reply into an event for the dispatcher. bound
 * and serviceMessenger are shared between these callbacks: send works only while serviceMessenger
 * is set, and release undoes bind.
 */
package app.push.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sina.push.spns.response.PushDataPacket;

import app.push.client.AuthMission;
import app.push.client.Logger;
import app.push.client.PushPrefs;
import app.push.ipc.ClientRequest;
import push.dispatch2.PushDataMessage;

/**
 * Binds the push service (its action from PushPrefs), registers the app's id with it and turns
 * its messages into events: 3 push data, 9 a new aid, 6 the service going away.
 */
public class ReceiverBase implements ServiceConnection {
    public final EventDispatcher dispatcher;
    public final Context context;
    /**
     * Its handler runs on the main looper, so onMessage and every dispatch it makes run on the
     * main thread; send attaches this messenger as replyTo.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMessage(msg);
        }
    });
    /**
     * Null before the connection and after a disconnect or release, and while it is null send
     * drops requests.
     */
    public Messenger serviceMessenger;
    /**
     * Holds the result of bindService. onServiceDisconnected leaves it set, so bind returns early
     * until release clears it.
     */
    public boolean bound;

    public ReceiverBase(EventDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    public void bind() {
        if (bound) {
            return;
        }
        Intent intent = new Intent(PushPrefs.getInstance(context).getServiceAction());
        AuthMission.restrictToPackage(context, intent);
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        Logger.debug("ReceiverBase bind: " + bound);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceMessenger = new Messenger(service);
        send(1);
        dispatcher.dispatch(new StatusEvent("connected"));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceMessenger = null;
        dispatcher.dispatch(new StatusEvent("disconnected"));
    }

    public void onMessage(Message msg) {
        Bundle data = msg.getData();
        // The bundle needs the app's class loader to unparcel the PushDataPacket it may carry.
        data.setClassLoader(PushDataPacket.class.getClassLoader());
        switch (msg.what) {
            case 3:
                dispatcher.dispatch(new PacketEvent(new PushDataMessage().fromBundle(data).payload));
                break;
            case 9:
                dispatcher.dispatch(new AidEvent(data.getString("key.aid")));
                break;
            case 6:
                // Runs before the status event, while serviceMessenger is still set, so the
                // unregister request can still be sent.
                release();
                dispatcher.dispatch(new StatusEvent("unbound"));
                break;
            default:
                break;
        }
    }

    /** Registers (1) or unregisters (2) the app with the service. */
    public void send(int what) {
        if (serviceMessenger == null) {
            return;
        }
        ClientRequest request = new ClientRequest();
        request.appid = PushPrefs.getInstance(context).getAppId();
        request.type = what;
        // The code travels both as the message's what and as request.type inside the bundle.
        Message message = Message.obtain(null, what);
        message.replyTo = replyMessenger;
        message.setData(request.toBundle());
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            // A failed send is only logged, so the request is lost.
            Logger.error("ReceiverBase send " + what + ": " + e);
        }
    }

    /** Unregisters and unbinds. */
    public void release() {
        if (bound) {
            // Must come before serviceMessenger is cleared, because send returns at once on null.
            send(2);
            context.unbindService(this);
            bound = false;
            serviceMessenger = null;
        }
    }
}
