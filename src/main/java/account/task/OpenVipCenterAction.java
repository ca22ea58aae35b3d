/*
 * Kotlin one-argument callback that ignores its argument and opens the VIP center screen from the
 * given activity. It passes an automatic auth key built from the email of the command's account.
 */
package account.task;

import android.content.Intent;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.paidservices.AuthKey;
import com.sina.mail.controller.vipcenter.VipCenterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OpenVipCenterAction implements Function1 {
    public final AuthErrorHandleCmd mission;
    public final SMBaseActivity activity;

    @Override
    public final Object invoke(Object o) {
        // Only the email is given. The other two AuthKey.Auto arguments are null.
        AuthKey.Auto auto = new AuthKey.Auto(mission.account.getEmail(), null, null);
        Intent intent = new Intent(activity, VipCenterActivity.class);
        intent.putExtra("authKey", auto);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public OpenVipCenterAction(AuthErrorHandleCmd command, SMBaseActivity sMBaseActivity) {
        this.mission = command;
        this.activity = sMBaseActivity;
    }
}
