/*
 * Common fields for IPC requests; each subclass chooses which ones toBundle writes.
 */
package app.push.ipc;

import android.os.Bundle;

public abstract class RequestBase {
   public int type;
   public String appid;
   public int version;
   public final Bundle bundle = new Bundle();

   public abstract Bundle toBundle();
}
