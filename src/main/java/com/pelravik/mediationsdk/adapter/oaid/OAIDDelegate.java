/*
 * Carries the application context and an optional ID callback from OAIDManager's worker task to
 * OAIDIdentifierListener.
 */
package com.pelravik.mediationsdk.adapter.oaid;

import android.content.Context;

import com.pelravik.mediationsdk.adapter.oaid.listener.OnGetIdCallback;

class OAIDDelegate {
    public final Context context;
    public OnGetIdCallback callback;

    public OAIDDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

}
