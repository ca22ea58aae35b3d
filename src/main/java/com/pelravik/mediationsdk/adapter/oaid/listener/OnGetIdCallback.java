package com.pelravik.mediationsdk.adapter.oaid.listener;

/**
 * Receives the device identifiers once the MIIT SDK has read them.
 */
public interface OnGetIdCallback {
    void onIdGetSuccess(String oaid, String vaid, String aaid);
}
