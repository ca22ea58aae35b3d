/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves: the
 * members the app calls, written from its callers. A page calls a named native handler with
 * window.WebViewJavascriptBridge.callHandler(name, data, callback); the handler answers through
 * its CallBackFunction, and the answer goes back to the callback.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
