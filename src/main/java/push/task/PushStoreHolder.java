package push.task;

import app.push.client.PushPrefs;

import com.sina.push.spns.service.SinaPushService;

/**
 * Holds the preferences in which the aid is stored.
 */
public class PushStoreHolder {

  public PushPrefs store;
  /**
   * Created lazily in SocketPushTask.bindAid under a lock on this class.
   */
  public static PushStoreHolder instance;

  public PushStoreHolder(SinaPushService service) {
    this.store = service.pushPrefs;
  }
}
