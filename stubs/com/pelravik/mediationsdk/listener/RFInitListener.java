// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the init result.
package com.pelravik.mediationsdk.listener;

public interface RFInitListener {
    void onSuccess();

    void onFailed(String error);
}
