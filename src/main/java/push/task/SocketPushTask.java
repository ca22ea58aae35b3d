/*
 * Holds the state of the socket push: the four PushState steps built once around this task, which
 * of them is current, the open connection, and the RunnerState shared with the runner thread and
 * PushManager. bindAid handles an auth reply, saving a changed aid, and moves on to the login step
 * or back to the connection step. sendClickFeedback sends a feedback packet only in the data step
 * and keeps the message by its id. newTimeoutTimer and HeartBeatTimerTask close the connection
 * when a heartbeat reply does not arrive within 10 seconds.
 */
package push.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.push.spns.service.SinaPushService;

import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;
import app.push.client.PushDatabase;
import app.push.client.PushPrefs;
import push.dispatch2.AidMessage;
import push.message.ClickFeedBackMessage;
import push.net.Connection;
import push.net.Packet;
import push.packet.AuthPacket;
import push.task.state.AuthState;
import push.task.state.ConnectionState;
import push.task.state.DataState;
import push.task.state.LoginState;
import push.task.state.PushState;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A task running the push process.
 */
public class SocketPushTask {


  public String aid;
  /**
   * Filled by bindAid from the gateway fields of a successful auth reply: gdid from gatewayIp, and
   * appState from gatewayPort.
   */
  public String gdid;
  public int appState;

  public int connectType;
  public Connection connection = null;
  /**
   * Points at one of the four state objects below; it starts at connectionState and is moved by
   * bindAid, startSocket and stopSocket.
   */
  public PushState currentState;
  public NetLogger reporter;

  public SinaPushService service;
  public PushState connectionState;
  public PushState authState;
  public PushState loginState;
  public PushState dataState;

  // state of the runner thread of the socket connection
  public SocketPushTask.RunnerState runnerState;

  public PushPrefs store;

  public long lastActive = SystemClock.elapsedRealtime();
  /**
   * Five minutes in milliseconds.
   */
  public long heartbeatInterval = 300000;

  public Timer heartbeatTimer;

  /**
   * Feedback messages keyed by msgid; for a repeated msgid the first stored message is kept.
   */
  public HashMap<String, ClickFeedBackMessage> pendingFeedbacks =
      new HashMap<>();

  /**
   * Constructs a new task.
   *
   * @param s the service that produces the task
   */
  public SocketPushTask(SinaPushService s) {
    service = s;
    store = service.pushPrefs;
    connectionState = new ConnectionState(this);
    authState = new AuthState(this);
    loginState = new LoginState(this);
    dataState = new DataState(this);

    currentState = connectionState;
    this.reporter = service.netLogger;

    // Created once here, so startSocket and stopSocket reuse the same RunnerState for every runner
    // thread.
    runnerState = new RunnerState(this);
  }

  public int bindAid(AuthPacket result) {
    if (result.result == 0) {

      SinaPushService s = service;
      PushStoreHolder holder;
      // The holder singleton is created under the class lock so concurrent binds share one
      // instance.
      synchronized (PushStoreHolder.class) {
        if (PushStoreHolder.instance == null) {
          PushStoreHolder.instance = new PushStoreHolder(s);
        }
        holder = PushStoreHolder.instance;
      }
      String newAid = result.aid;
      // save aid to database
      boolean needReportAid;
      // A missing aid, or one equal to the stored aid, changes nothing. A new aid sets the
      // need-report flag, updates the static PushPrefs.aid and saves it to the database, and then
      // an AidMessage is queued with the service.
      if (TextUtils.isEmpty(newAid) || holder.store.getAid().equals(newAid)) {
        needReportAid = false;
      } else {
        needReportAid = true;
        PushDatabase.getInstance(holder.store.context).updatePreference("key.need.report.aid", "1");
        PushPrefs prefs = holder.store;
        PushPrefs.aid = newAid;
        if (!TextUtils.isEmpty(newAid)) {
          PushDatabase.getInstance(prefs.context).updatePreference("key.aid", newAid);
        }
      }
      if (needReportAid) {
        AidMessage ptmsg = new AidMessage();
        ptmsg.appId = store.getAppId();
        ptmsg.aid = result.aid;
        service.insertMessage(ptmsg);
      }
      gdid = result.gatewayIp;
      appState = result.gatewayPort;
      currentState = loginState;
      return 0;
    } else {
      NetLogger logger = reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(10),
          String.valueOf(result.result), result.toString()}));
      // After a failure the next pass starts over from the connection step. Both returned codes,
      // 17 and 33, make SocketPushRunner leave its loop, and 17 also resets the gdid.
      currentState = connectionState;
      if (result.result == 17) {
        return 17;
      }
      return 33;
    }
  }

  public void sendClickFeedback(ClickFeedBackMessage msg) {
    try {

      // Outside the data step the message is neither sent nor stored.
      if (currentState.equals(dataState)) {
        Logger.debug("PushTask.DataState.sendClickFeedBack");

        Logger.debug("send: " + msg);

        if (!pendingFeedbacks.containsKey(msg.msgid)) {
          pendingFeedbacks.put(msg.msgid, msg);
        }

        Connection conn = this.connection;
        // The sequence number comes from the static Connection.messageSeq, post-incremented, so
        // every packet built this way shares one counter.
        Packet.PacketBuilder builder =
            new Packet.PacketBuilder((byte) Connection.encryptFlag, (byte) 22,
                (byte) Connection.messageSeq++);
        builder.writeString(msg.msgid);
        builder.writeString(msg.aid);
        // time is written as a 4-byte number after the msgid and aid strings.
        builder.writeNumber(msg.time, 4);
        conn.sendPacket(builder.build());
      }
    } catch (IOException e) {
      reporter.reportException(e, "sendClickFeedBack");
    }
  }

  /**
   * Each call starts a new one-shot Timer that holds the connection as it is at the time of the
   * call and closes it unless cancelled within 10 s. Returns null if scheduling fails.
   */
  public final Timer newTimeoutTimer() {
    Logger.debug("HeartBeat gettimeOutTimer");
    try {
      Timer timer = new Timer();
      timer.schedule(new HeartBeatTimerTask(connection),
          10 * 1000); // after 10 seconds
      return timer;
    } catch (Exception e) {
      e.printStackTrace();
      NetLogger logger = reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          SocketPushTask.class.getName(), "getHBTimeOutTimer", e.getMessage()}));
      return null;
    }
  }
  public void cancelHeartbeat() {

    // Cancels the Timer held in heartbeatTimer; the field keeps the cancelled object.
    if (heartbeatTimer != null) {
      Logger.debug("HeartBeat cancel Timer");
      heartbeatTimer.cancel();
    }
  }

  /**
   * TimerTask that closes the connection when no heartbeat
   * response arrives in time.
   */

  public class HeartBeatTimerTask extends TimerTask {

    public Connection connection;

    /**
     * Creates a new {@link HeartBeatTimerTask}.
     *
     * @param c the connection to close
     */
    public HeartBeatTimerTask(Connection c) {
      super();
      this.connection = c;
    }

    /**
     * Terminates the current connection.
     */
    @Override
    public void run() {
      Logger.debug("HeartBeat TimerTask run");

      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date curDate = Calendar.getInstance().getTime();
      formatter.format(curDate);
      Logger.debug("HeartBeat No Response,shut down Connection");
      if (connection != null) {
        connection.close();
      }
    }
  }

  /**
   * State of the thread that runs the socket push.
   */
  public class RunnerState {
    /**
     * Declared volatile because PushManager sets and reads these flags from threads other than the
     * runner.
     */
    public volatile boolean running = false;
    public volatile boolean sleeping = false;
    public Thread thread = null;
    public SocketPushTask owner;

    /**
     * Number of result 48 passes since the last success; it is reset on result 0 and when the
     * runner exits.
     */
    public long attempts;

    public RunnerState(SocketPushTask owner) {
      this.owner = owner;
    }
  }
}
