package push.task;

import app.push.client.PushDatabase;
import app.push.client.PushPrefs;

/**
 * This class maintains and provides access to the connection settings.
 */
public class ConnectionMode {

  public PushPrefs store;
  /** The singleton. */
  public static ConnectionMode instance;

  /**
   * Returns the singleton instance for this class.
   *
   * @param s the preferences
   * @return instance
   */
  public static synchronized ConnectionMode getInstance(PushPrefs s) {
    // The first caller's preferences stay; later arguments are ignored.
    if (instance == null) {
      instance = new ConnectionMode(s);
    }
    return instance;
  }

  /**
   * Constructs a new check for the connection mode.
   *
   * @param s the preferences
   */
  public ConnectionMode(PushPrefs s) {
    store = s;
  }


  public boolean isConnectionOpen() {
    // A missing or unparseable stored type counts as 1, which is not open.
    int state = 1;
    {
      try {
        state = Integer.parseInt(PushDatabase.getInstance(store.context)
            .getPreference("key.connection.type"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // connection types 0 and 2 keep the HTTP connection open
    return ((state == 0)
        || (state == 2));
  }
}
