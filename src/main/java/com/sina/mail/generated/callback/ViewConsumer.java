/*
 * Adapts a click handler into a ViewConsumer by fixing an integer id, so one handler can serve
 * many views and tell them apart by that id.
 */
package com.sina.mail.generated.callback;

import android.view.View;

public final class ViewConsumer implements com.sina.lib.common.util.ViewConsumer {
    public final ViewClickHandler callback;
    public final int id;
    public ViewConsumer(ViewClickHandler callback, int id){
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void accept(android.view.View t) {
        // Forwards each accepted view together with the fixed id.
        callback.handleClick(id, t);
    }

    public interface ViewClickHandler {
        void handleClick(int viewId, View view);
    }
}
