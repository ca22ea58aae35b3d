/*
 * Receives the MDID SDK's support result and forwards the OAID, VAID and AAID from the supplier to
 * the delegate's callback, if one is set.
 */
package com.pelravik.mediationsdk.adapter.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pelravik.mediationsdk.adapter.oaid.listener.OnGetIdCallback;

class OAIDIdentifierListener implements IIdentifierListener {
    public final OAIDDelegate delegate;

    public OAIDIdentifierListener(OAIDDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // isSupport is not checked, so only a null supplier or a null callback stops the forward.
        // Anything thrown by the getters or the callback is swallowed here and does not reach the
        // SDK.
        if (idSupplier != null) {
            OnGetIdCallback callback = this.delegate.callback;
            if (callback != null) {
                try {
                    callback.onIdGetSuccess(idSupplier.getOAID(), idSupplier.getVAID(), idSupplier.getAAID());
                } catch (Throwable throwable) {
                    // 回调异常时忽略
                }
            }
        }
    }
}
