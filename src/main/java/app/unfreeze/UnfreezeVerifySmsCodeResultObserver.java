/*
 * Observer for the SMS code verification result that ignores the emitted value. Each emission
 * calls dismissLoading$default on the host activity with Boolean.TRUE and a new
 * UnfreezeVerifySmsCodeFragment$onActivityCreated$2$1 built from the fragment.
 */
package app.unfreeze;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.unfreeze.UnfreezeVerifySmsCodeFragment;
import com.sina.mail.controller.unfreeze.UnfreezeVerifySmsCodeFragment$onActivityCreated$2$1;

public final class UnfreezeVerifySmsCodeResultObserver implements Observer {
    public final UnfreezeVerifySmsCodeFragment fragment;

    public UnfreezeVerifySmsCodeResultObserver(UnfreezeVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SMBaseActivity activity = fragment.getHostActivity();
        // With no host activity there is no call at all, so that emission is lost.
        if (activity != null) {
            BaseActivity.dismissLoading$default(activity, null, Boolean.TRUE, null,
                    new UnfreezeVerifySmsCodeFragment$onActivityCreated$2$1(fragment), 5, null);
        }
    }
}
