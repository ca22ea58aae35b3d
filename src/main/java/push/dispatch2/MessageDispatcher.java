/*
 * Delivers queued ServiceMessages from the push service to client apps through Messengers. A
 * worker thread started by start blocks on the queue in handleMessages. Push data addressed to
 * this service's own app id, unless marked handle_by_app=1, is decoded and handed to the service's
 * packet handler; other push data and AidMessages go to the Messenger registered for their app id,
 * and every other message type is dropped. When delivery fails, the dispatcher starts the target
 * service and re-queues the message through RetryTask2 one second later, for up to 20 retries.
 */
package push.dispatch2;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.mail.net.CodecUtil;
import app.push.client.Logger;
import app.push.client.PushPrefs;
import app.push.ipc.ConnectionManager;
import app.push.notify.PushTask;
import app.push.notify.TaskExecutor;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.service.SinaPushService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageDispatcher {

    /**
     * The worker thread takes from here; RetryTask2 puts retried messages back on it.
     */
    public LinkedBlockingQueue<ServiceMessage> queue = new LinkedBlockingQueue<ServiceMessage>();
    public SinaPushService service = null;
    /**
     * volatile so the worker's loop sees changes made from other threads; the worker clears it
     * when its loop ends.
     */
    public volatile boolean running = false;
    public Thread thread = null;

    /**
     * Created on the thread that constructs the dispatcher, so RetryTask2 runs on that thread's
     * Looper, not on the worker.
     */
    public Handler handler = new Handler();

    public MessageDispatcher(SinaPushService service) {
        this.service = service;
    }

    public void start() {
        running = true;
        // handleMessages normally loops until interrupted, so this outer loop only repeats it
        // after a return or break, pausing 500 ms between rounds.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (MessageDispatcher.this.running) {
                        handleMessages(MessageDispatcher.this);
                        Thread.sleep(500);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.error("handleMessages ex:" + ex.toString());
                } finally {
                    MessageDispatcher.this.running = false;
                }
            }
        });
        thread.setName("Dispatch-message");
        thread.start();
    }

    /**
     * Takes one message per round and returns when interrupted during take; it breaks out if the
     * queue or the client map is null. pref supplies the receiver and service actions used to wake
     * a client that could not be reached.
     */
    public static void handleMessages(MessageDispatcher dispatcher) {
        PushPrefs pref = PushPrefs.getInstance(dispatcher.service.getApplicationContext());

        while (true) {
            // Read again each round, so clients registered after start are seen.
            Map<String, Messenger> messengers = dispatcher.service.connMgr.clients;

            if (dispatcher.queue == null || messengers == null) {
                break;
            }

            Logger.debug("--MessageHandler(" + dispatcher.queue.size()
                    + ")->handleMessages---waiting");

            ServiceMessage msg;

            try {
                msg = dispatcher.queue.take();
            } catch (InterruptedException e) {
                Logger.debug("mMsgQueue take interrupt : " + e.getMessage());
                return;
            }

            Logger.debug("Handler dispatch ServiceMsg:[type="
                    + msg.type + "]");

            // During shutdown, taken messages are discarded, not kept for later.
            if (dispatcher.service.shutdown) {
                if (Logger.isLoggable(Log.WARN)) {
                    Log.w(Logger.tag, "ignore messages when ShutDown");
                }
                Logger.writeToFile(Logger.tag, Log.WARN, "ignore messages when ShutDown");
                continue;
            }
            boolean dispatched = false;
            if (msg instanceof PushDataMessage) {
                PushDataMessage pushMsg = (PushDataMessage) msg;
                // A handle_by_app value of "1" forces delivery to the client even when the message
                // targets this service's own app id.
                String handle_by_app = pushMsg.payload.extras.getString("handle_by_app");
                boolean passThough = (handle_by_app != null)
                        && handle_by_app.equals("1");

                ConnectionManager cm = dispatcher.service.connMgr;
                String appId = pushMsg.appId;
                boolean inner = dispatcher.service.pushPrefs.getAppId().equals(appId);
                if (!passThough && inner) {
                    Logger.info("SDK handle message...");
                    PushDataPacket packet = pushMsg.payload;
                    TaskExecutor packetHandler = dispatcher.service.packetHandler;
                    try {
                        // Only packets for which CodecUtil.decode returns non-null are queued as a
                        // PushTask; an exception here is printed and the message still counts as
                        // handled.
                        if (CodecUtil.decode(packetHandler.context, packet) != null) {
                            packetHandler.executor.submit(new PushTask(packetHandler, packet));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dispatched = true;
                }
            } else if (!(msg instanceof AidMessage)) {
                // apart from push data, only AID messages are forwarded to the client
                dispatched = true;
            }
            // Handled and dropped messages go back to waiting; only push data for a client and
            // AidMessages reach the Messenger send below.
            if (dispatched) {
                continue;
            } else {
                Logger.info("SDK Transport messages to client...");
            }

            Map<String, Messenger> msgr = messengers;
            String appId = msg.appId;
            Messenger m = msgr.get(appId);

            try {
                if (m == null) {
                    throw new Exception("ReceiverService(appid=" + appId + ").messager is null");
                }
                // The Message's what field is the ServiceMessage type, e.g. 3 for push data or 9
                // for an aid, and its data is the message's toBundle result.
                Message message = Message.obtain(null, msg.type);
                message.setData(msg.toBundle());
                m.send(message);
            } catch (Exception e) {
                // A RemoteException means the Messenger's target can no longer be reached, so its
                // entry is removed; other errors, including the null-Messenger exception above,
                // keep the entry for now.
                if (e instanceof RemoteException) {
                    StringBuilder message = new StringBuilder("dispatchMessage ERR! ")
                            .append(e.getMessage());
                    Logger.error(message.toString());
                    msgr.remove(appId);
                } else {
                    Logger.error(e.getMessage());
                }

                // For this service's own app id the configured receiver action is started, for any
                // other id the service action; both intents are limited to this package.
                boolean isSDK = dispatcher.service.pushPrefs.getAppId()
                        .equals(appId);
                if (isSDK) {
                    Logger.debug("boot my app");
                    String action = pref.getReceiverAction();
                    Logger.debug("boot app action:" + action);
                    Intent intent = new Intent(action);
                    intent.setPackage(dispatcher.service.getPackageName());
                    List<ResolveInfo> infos = dispatcher.service.getPackageManager().queryIntentServices(
                            intent, 1);
                    boolean enable = false;
                    if (infos.size() > 0) {
                        Logger.debug("boot app msgrecv service");
                        ContextCompat.startForegroundService(dispatcher.service, intent);
                        enable = true;
                    } else {
                        Logger.debug("can't find app msg recv service");
                    }

                    // retryCount < 20 allows retries while the count is 0 to 19, each posted 1000
                    // ms later; otherwise, or when no service matches, the Messenger entry is
                    // removed and the message is dropped.
                    if (enable && msg.retryCount < 20) {
                        RetryTask2 task = dispatcher.new RetryTask2(msg);
                        dispatcher.handler.postDelayed(task, 1000);
                    } else {
                        msgr.remove(appId);
                    }
                } else {
                    Logger.debug("boot other service");
                    String action = pref.getServiceAction();
                    Logger.debug("boot slave action:" + action);
                    Intent intent = new Intent(action);
                    intent.setPackage(dispatcher.service.getPackageName());
                    List<ResolveInfo> infos = dispatcher.service.getPackageManager().queryIntentServices(
                            intent, 1);
                    boolean enable = false;
                    if (infos.size() > 0) {
                        Logger.debug("boot startService");
                        ContextCompat.startForegroundService(dispatcher.service, intent);
                        enable = true;
                    } else {
                        Logger.debug("can't find slave service");
                    }

                    if (enable && msg.retryCount < 20) {
                        RetryTask2 task = dispatcher.new RetryTask2(msg);
                        dispatcher.handler.postDelayed(task, 1000);
                    } else {
                        msgr.remove(appId);
                    }
                }
            }
        }
    }

    /**
     * Runs on the handler's thread after the delay, counts one more retry and puts the same
     * message object back on the queue for the worker.
     */
    public class RetryTask2 implements Runnable {

        public final ServiceMessage msg;

        public RetryTask2(ServiceMessage msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            msg.retryCount++;
            MessageDispatcher.this.queue.add(msg);
            Logger.debug("retry appid:" + msg.appId + " retrycount: " + msg.retryCount);
        }
    }
}
