/*
 * Sends lifecycle events to a VerifyCodeHelper: ON_RESUME calls onResume and ON_PAUSE calls
 * onPause. When a MethodCallsLogger is given, each call runs only if the logger approves it, which
 * keeps it to once per dispatch.
 */
package com.sina.lib.common.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VerifyCodeHelper_LifecycleAdapter implements GeneratedAdapter {

    public final VerifyCodeHelper helper;

    public VerifyCodeHelper_LifecycleAdapter(VerifyCodeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here listens for every event, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                helper.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                helper.onPause();
            }
            return;
        }
    }
}
