/*
 * Callback for the vivo push turn-on request. It logs the returned state code and, for codes 0 and
 * 1, reads the registration id from PushClient and passes a non-empty id to the owning
 * controller's saveToken. SMPush.appContext must be set beforehand, or it throws an
 * uninitialized-property exception.
 */
package e.q.b.j.push;

import android.app.Application;

import app.push.log.PushLog;

import com.sina.mail.lib.push.SMPush;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import kotlin.jvm.internal.Intrinsics;

public final class VivoPushListener implements IPushActionListener {
    public final VivoPushController owner;

    public VivoPushListener(VivoPushController this_) {
        this.owner = this_;
    }

    @Override // com.vivo.push.IPushActionListener
    public final void onStateChanged(int i) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PushLog.Companion.debug("", Intrinsics.stringPlus("VIVO turnOnPush code: ", Integer.valueOf(i)), null);
        if (i == 0 || i == 1) {
            Application application = SMPush.appContext;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            String regId = PushClient.getInstance(application).getRegId();
            Intrinsics.checkNotNullExpressionValue(regId, "regId");
            // An empty registration id is ignored, so no token is saved for it.
            if (regId.length() > 0) {
                owner.saveToken(regId);
            }
        }
    }
}
