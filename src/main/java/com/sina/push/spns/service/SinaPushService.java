/*
 * Runs the push client as an Android service. onCreate first checks the stored preferences and
 * stops at once if the app id is missing, the gdid is empty or push is disabled. Otherwise it
 * builds a Master PushServiceInfo, registers network, configuration, dialog and click receivers,
 * and starts the alarm scheduler, push manager, connection manager, dispatcher and sender. onStart
 * routes commands read from the "key.command" extra. Incoming packets pass through
 * handlePushMessage into insertMessage, which drops duplicates through PushDatabase before
 * queueing them on the dispatcher. Outgoing uploads are queued on the sender. onDestroy releases
 * everything and broadcasts an app-specific restart action.
 */
package com.sina.push.spns.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sina.push.spns.LangChangeReceiver;
import com.sina.push.spns.model.ClickFeedBean;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.packetprocess.ShowDialogBroadcastReceiver;
import com.sina.push.spns.response.PushDataPacket;

import app.mail.net.CodecUtil;
import push.dispatch2.AlarmScheduler;
import push.dispatch2.BusinessUploadMessage;
import push.dispatch2.MessageDispatcher;
import push.dispatch2.MessageSender;
import push.dispatch2.PushDataMessage;
import push.dispatch2.ServiceMessage;
import app.push.ipc.ConnectionManager;
import push.dispatch2.ServiceStopper;
import app.push.notify.TaskExecutor;
import android.os.SystemClock;
import push.message.ClickFeedBackMessage;
import push.packet.PushMsgPacket;
import push.dispatch.TaskRegistry;
import push.task.PushManager;
import push.task.SocketPushTask;
import app.push.client.LogFile;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;
import app.push.client.PushDatabase;
import app.push.client.PushPrefs;

import java.util.HashSet;

public class SinaPushService extends Service {
    /**
     * 接收通知
     */
    public PushManager receiveManager = null;
    /**
     * 存放配置信息
     */
    public PushPrefs pushPrefs = null;
    /**
     * message 处理handler
     */
    public MessageDispatcher messageHandler = null;
    /**
     * send 处理handler
     */
    public MessageSender sendHandler = null;

    /**
     * Set by the stop command before the delayed stop is posted; in this class it is only read by
     * the onUnbind log.
     */
    public boolean shutdown = false;
    public PushServiceInfo serviceInfo;
    /**
     * Created during construction, so it posts to that thread's looper; it runs the one-second
     * delayed stop.
     */
    public Handler handler = new Handler();
    public WorkerThread2 worker;
    public BroadcastReceiver networkReceiver;
    public BroadcastReceiver langReceiver;
    public BroadcastReceiver dialogReceiver;
    public ClickReceiver clickReceiver;
    public Context appContext;
    public ConnectionManager connMgr;
    public long startTime;
    public TaskRegistry taskRegistry;
    public AlarmScheduler alarmScheduler;
    public TaskExecutor packetHandler;
    public NetLogger netLogger;

    public SinaPushService() {
        new HashSet<>();
    }

    /**
     * Wraps a thread with an empty run body; stop() only interrupts it, and restartConnection
     * replaces the wrapper with a new one.
     */
    public class WorkerThread2 {
        public Thread t;

        public WorkerThread2() {
            t = new Thread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        public void stop() {
            t.interrupt();
        }
    }

    /**
     * Needs a completed onCreate, because alarmScheduler and worker are used without null checks.
     * It resets startTime and passes alarm 1, 600000 ms (ten minutes) and the current
     * elapsed-realtime clock to the scheduler before swapping the worker.
     */
    public void restartConnection() {
        startTime = System.currentTimeMillis();
        alarmScheduler.scheduleAlarm(1, 600000L, SystemClock.elapsedRealtime());
        worker.stop();
        worker = new WorkerThread2();
    }

    @Override
    public void onCreate() {
        CodecUtil.init(this);
        this.appContext = getApplicationContext();
        this.pushPrefs = PushPrefs.getInstance(appContext);
        this.netLogger = NetLogger.getInstance(appContext);
        String startMsg = "SinaPushService.onCreate|" + pushPrefs.getAppId() + "|"
                + pushPrefs.getGdid() + "|" + pushPrefs.isPushServiceEnabled() + "|" + pushPrefs.getUid();
        Logger.debug(startMsg);
        // Early exit: it logs code 13 with the start message and stops itself. The later fields
        // stay null, which is why onDestroy, onBind and checkNetworkStatus null-check them.
        if (pushPrefs.getAppId() == null || TextUtils.isEmpty(pushPrefs.getGdid()) || !pushPrefs.isPushServiceEnabled()) {
            netLogger.executor.submit(new LockedWriteTask(netLogger, new String[]{String.valueOf(13), startMsg}));
            this.stopSelf();
            return;
        }
        // The app id string also becomes the logger tag suffix and the log file's app id, so log
        // output is separated per app.
        String appId = String.valueOf(pushPrefs.getAppId());
        Logger.tag = "SinaPush" + appId;
        LogFile.appId = appId;

        Logger.debug("Service init....");
        serviceInfo = new PushServiceInfo();
        serviceInfo.timestamp = System.currentTimeMillis();
        serviceInfo.appId = String.valueOf(pushPrefs.getAppId());
        // The role is always Master at creation, and checkNetworkStatus opens the socket only for
        // Master. uid holds the package name and deviceToken holds the configured service action.
        serviceInfo.role = Role2.Master;
        serviceInfo.uid = pushPrefs.getPackageName();
        serviceInfo.deviceToken = pushPrefs.getServiceAction();

        taskRegistry = new TaskRegistry(this);
        packetHandler = new TaskExecutor(this);

        // 创建网络状态监听广播
        networkReceiver = new NetworkState.NetworkChangedReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 语言状态监听
        langReceiver = new LangChangeReceiver();
        registerReceiver(langReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        // 创建呼起广播
        dialogReceiver = new ShowDialogBroadcastReceiver();
        // The action string ends in the app id, so this filter matches only broadcasts meant for
        // this app's instance; ClickReceiver rebuilds the same string to check the action.
        registerReceiver(dialogReceiver, new IntentFilter("com.sina.showdialog.action." + pushPrefs.getAppId()));
        // 创建点击回调广播
        clickReceiver = new ClickReceiver();
        IntentFilter clickIntentFilter = new IntentFilter();
        clickIntentFilter.addAction("com.sina.notification.click.action." + pushPrefs.getAppId());
        registerReceiver(clickReceiver, clickIntentFilter);

        startTime = System.currentTimeMillis();
        worker = new WorkerThread2();

        alarmScheduler = new AlarmScheduler(this);
        receiveManager = new PushManager(this);
        connMgr = new ConnectionManager(this);
        messageHandler = new MessageDispatcher(this);
        // The dispatcher and sender start here. insertMessage and command 3 start them again if
        // their running flag is false before adding to their queue.
        messageHandler.start();
        sendHandler = new MessageSender(this);
        sendHandler.start();

        String param = pushPrefs.getAppId() + "|" + pushPrefs.getGdid() + "|"
                + pushPrefs.isPushServiceEnabled() + "|" + pushPrefs.getUid();
        netLogger.executor.submit(new LockedWriteTask(netLogger,
                new String[]{String.valueOf(12), "SinaPushService.init success", param}));
    }

    @Override
    public void onDestroy() {
        // Each release step below is null-guarded because onCreate may have returned before
        // creating these objects.
        Logger.debug("onDestroy! " + "appid=" + pushPrefs.getAppId());
        netLogger.executor.submit(new LockedWriteTask(netLogger,
                new String[]{String.valueOf(13), pushPrefs.getAppId()}));

        if (receiveManager != null) {
            receiveManager.stopSocket();
            receiveManager = null;
        }
        if (worker != null)
            worker.stop();

        if (connMgr != null)
            connMgr.unbindFromMaster();

        // 注销广播接收器
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        if (langReceiver != null)
            unregisterReceiver(langReceiver);
        if (dialogReceiver != null)
            unregisterReceiver(dialogReceiver);
        if (clickReceiver != null)
            unregisterReceiver(clickReceiver);

        // The alarm maps are cleared under the alarmIntents lock after each pending intent is
        // cancelled, so any other code that holds the same lock never sees entries for alarms that
        // are already cancelled.
        if (alarmScheduler != null) {
            if (alarmScheduler.receiver != null)
                alarmScheduler.service.unregisterReceiver(alarmScheduler.receiver);
            // 取消所有已设置的闹钟
            synchronized (alarmScheduler.alarmIntents) {
                for (PendingIntent pendingIntent : alarmScheduler.alarmIntents.values()) {
                    alarmScheduler.alarmManager.cancel(pendingIntent);
                }
                alarmScheduler.alarmIntents.clear();
                alarmScheduler.alarmIntervals.clear();
            }
        }

        // The restart broadcast is sent on every destroy, including after the stop command, and
        // its action carries the app id.
        Intent restartSelf = new Intent("com.sina.restart.action." + pushPrefs.getAppId());
        sendBroadcast(restartSelf);
        Logger.debug("onDestroy send action:com.sina.restart.action." + pushPrefs.getAppId());

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind through the connection manager's reply messenger; if onCreate stopped early
        // there is none, and null is returned.
        if (connMgr != null && connMgr.replyMessenger != null)
            return connMgr.replyMessenger.getBinder();
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("SinaPushService onUnbind, shutDown = " + shutdown);
        return super.onUnbind(intent);
    }


    /**
     * 强制检查连接
     */
    public void checkNetworkStatus() {
        // Does nothing until onCreate has set up both fields. After that, only a Master instance
        // asks the push manager to start its socket.
        if (receiveManager == null || serviceInfo == null)
            return;

        Logger.debug("netStatus:" + NetworkState.networkType + "  mServiceInfo:" + this.serviceInfo.role);
        if (serviceInfo.role == Role2.Master) {
            receiveManager.startSocket();
        }
    }

    /**
     * 停止接收连接，并重新启动。
     */
    public final void releaseReceiveManager() {
        // Stops the socket and then starts it again to force a fresh connection; this has no
        // effect when the manager was never created or was cleared in onDestroy.
        if (receiveManager != null) {
            receiveManager.stopSocket();
            receiveManager.startSocket();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.debug("Service onStart...");
        // Refreshed first so that networkType is current when the branches below compare it with
        // UNKNOW.
        NetworkState.updateNetworkState(getApplicationContext());

        if (intent != null) {
            Logger.debug("Service onStart action:" + intent.getAction());
            // A missing extra reads as 0 and falls to the default branch.
            int cmdCode = intent.getIntExtra("key.command", 0);
            Logger.debug("onStart cmdCode:" + cmdCode);
            netLogger.executor.submit(new LockedWriteTask(netLogger, new String[]{String.valueOf(12),
                    "SinaPushService.onStart", intent.getAction(), String.valueOf(cmdCode)}));
            switch (cmdCode) {
                case 2:
                    // Command 2: a non-empty new gdid forces a reconnect; a null or empty value
                    // leaves the connection as it is.
                    String newGdid = intent.getStringExtra("key.gdid");
                    if (newGdid != null && newGdid.length() > 0) {
                        // 重置连接
                        releaseReceiveManager();
                    }
                    break;
                case 1:
                    netLogger.executor.submit(new LockedWriteTask(netLogger,
                            new String[]{String.valueOf(13), "Receive CMD_STOPSELF"}));
                    if (connMgr != null) {
                        Logger.debug("CMD_STOPSELF disconnectAll");
                        // Command 1: every bound client messenger gets a message with what set to
                        // 6. A RemoteException from one client is logged and the loop goes on to
                        // the others.
                        for (String key : connMgr.clients.keySet()) {
                            Logger.info("disconnectAll key:" + key);
                            Messenger messenger = connMgr.clients.get(key);
                            Message message = Message.obtain(null, 6);
                            try {
                                messenger.send(message);
                                Logger.info("disconnectAll msgr.send");
                            } catch (RemoteException e) {
                                Logger.error("ServiceConnMgr disconnect err! " + e.toString());
                            }
                        }
                    }
                    shutdown = true;
                    Logger.debug("SinaPushService::delay 1S,  stopSelf()");
                    // The stop runs 1000 ms later rather than at once, so the disconnect messages
                    // above are sent before the service stops.
                    handler.postDelayed(new ServiceStopper(SinaPushService.this), 1000);
                    break;
                case 3:
                    // Command 3: the payload bytes are wrapped without checking, so a missing
                    // extra queues an upload whose data is null.
                    byte[] msg = intent.getByteArrayExtra("key.command.params");
                    BusinessUploadMessage answerAck = new BusinessUploadMessage();
                    answerAck.appId = pushPrefs.getAppId();
                    answerAck.data = msg;
                    if (sendHandler != null) {
                        Logger.debug("--MessageSendHandler->insertMessage---");
                        if (sendHandler.queue != null) {
                            if (!sendHandler.running) {
                                sendHandler.start();
                            }
                            sendHandler.queue.add(answerAck);
                        }
                    }
                    // A connection check is attempted only when the network type is known; command
                    // 5 below skips that test.
                    if (NetworkState.networkType != NetworkState.NetworkType.UNKNOW)
                        checkNetworkStatus();
                    break;
                case 5:
                    checkNetworkStatus();
                    break;
                default:
                    if (NetworkState.networkType != NetworkState.NetworkType.UNKNOW)
                        checkNetworkStatus();
                    break;
            }
        }

        super.onStart(intent, startId);

    }

    /**
     * 将收到的消息转换后插入消息列表
     *
     * @param msg 推送消息
     */
    public void handlePushMessage(PushMsgPacket msg) {
        Logger.debug("---RECV A\u3000PUSH\u3000MSG---");
        try {
            // The decoded packet's msgType, turned into a string, becomes the message's appId. Any
            // decode or insert failure is printed, and the message is dropped.
            PushDataPacket dataPacket = CodecUtil.decodePacket(msg.msgId, msg.msgData);
            PushDataMessage message = new PushDataMessage();
            message.appId = String.valueOf(dataPacket.msgType);
            message.payload = dataPacket;
            insertMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将收到消息插入列表
     *
     * @param item 消息实体
     */
    public void insertMessage(ServiceMessage item) {
        Logger.debug("--SinaPushService-insertMessage---");
        try {
            if (messageHandler != null) {
                if (item instanceof PushDataMessage) {
                    PushDataPacket dataPacket = ((PushDataMessage) item).payload;
                    // Only packets whose msgType matches this app's id are deduplicated. With app
                    // id "100", msgType 100 is checked against the database, while msgType 200
                    // skips the check and is still queued.
                    if (pushPrefs.getAppId().equals(String.valueOf(dataPacket.msgType))) {
                        // 已记录过的消息不再处理，否则记录下来
                        PushDatabase db = PushDatabase.getInstance(appContext);
                        if (db.hasPushData(dataPacket.message)) {
                            Logger.debug("msg exist " + dataPacket.message);
                            return;
                        }
                        // The packet is recorded before queueing, so a repeat arrival returns
                        // early at the hasPushData check even if dispatching this copy later
                        // fails. Note the swap: msgId takes message and msgData takes packetId.
                        PushMsgPacket p = new PushMsgPacket();
                        p.msgId = dataPacket.message;
                        p.msgData = dataPacket.packetId;
                        db.insertPushDataWithLimit(p);
                    }
                }
                Logger.debug("--MessageHandler->insertMessage---");
                // When messageHandler is null, nothing is queued and the item is lost without any
                // log.
                if (messageHandler.queue != null) {
                    if (!messageHandler.running) {
                        messageHandler.start();
                    }
                    messageHandler.queue.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.debug("ClickReceiver onReceive , action: " + intent.getAction());
                String action = intent.getAction();
                String clickAction = "com.sina.notification.click.action." + pushPrefs.getAppId();
                if (clickAction.equals(action)) {
                    Logger.debug("onReceive clickAction:" + clickAction);
                    // The extra key is also suffixed with the app id; a missing or mismatched
                    // extra yields null, and the click is ignored.
                    ClickFeedBean pushNotification = intent.getParcelableExtra("key.notification.click.packet" + pushPrefs.getAppId());
                    if (pushNotification == null)
                        return;
                    Logger.debug("ClickReceiver onReceive , ClickFeedBackMessage, msgID: " + pushNotification.feedText);
                    // Seconds since the epoch, cast to int for the feedback message.
                    int time = (int) (System.currentTimeMillis() / 1000);
                    ClickFeedBackMessage msg = new ClickFeedBackMessage(pushNotification.feedText, pushPrefs.getAid(), time);
                    // Feedback is sent only while a socket task exists; otherwise the click is
                    // dropped. Any exception, including one from a cleared receiveManager, is
                    // caught and printed below.
                    SocketPushTask task = receiveManager.socketTask;
                    if (task != null)
                        task.sendClickFeedback(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declaration order matters because PushServiceInfo sends the role as its ordinal.
     */
    public enum Role2 {Slave, Master}
}
