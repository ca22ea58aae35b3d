/*
 * Request whose Bundle carries only appid and type; version is never written.
 */
package app.push.ipc;

import android.os.Bundle;

public final class ClientRequest extends RequestBase {
   @Override
   public final Bundle toBundle() {
      // Writes into the inherited bundle field, so each call overwrites the same Bundle.
      this.bundle.putString("appid", this.appid);
      this.bundle.putInt("type", this.type);
      return this.bundle;
   }
}
