/*
 * On a click, records the click time under "VerifyCodeLastClick", runs the helper's callback if
 * one is set, then starts the helper's countdown.
 */
package app.widget;

import android.view.View;

import com.sina.lib.common.widget.VerifyCodeHelper;

import app.util.common.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VerifyCodeClickListener implements View.OnClickListener {

    public final VerifyCodeHelper verifyCodeHelper;

    public VerifyCodeClickListener(VerifyCodeHelper verifyCodeHelper) {
        this.verifyCodeHelper = verifyCodeHelper;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.putPreference("VerifyCodeLastClick", "lastClickKey", System.currentTimeMillis()).commit();
        Function0<Unit> callback = verifyCodeHelper.getCallback();
        if (callback != null) {
            callback.invoke();
        }
        // The countdown starts even when no callback is set; 60000 ms is one minute.
        verifyCodeHelper.startCountDown(60000L);
    }
}
