/*
 * Adapts one shared callback into a View consumer: accept passes the view on together with the
 * fixed id given at construction, so a single callback can tell several sources apart.
 */
package com.sina.lib.common.generated.callback;

import android.view.View;

public final class ViewConsumer implements com.sina.lib.common.util.ViewConsumer {
  public interface ViewCallback {
    void onCallback(int id, View v);
  }

  public final int id;

  public final ViewConsumer.ViewCallback callback;

  public ViewConsumer(ViewConsumer.ViewCallback callback, int id) {
    this.callback = callback;
    this.id = id;
  }

  @Override
  public void accept(View v) {
    callback.onCallback(id, v);
  }
}
