// Stand-in for the vivo push SDK (not served): the callback of PushClient.turnOnPush.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
