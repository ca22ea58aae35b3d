/*
 * Observer for the phone verification result that ignores the emitted value itself. On each
 * emission it calls dismissLoading$default on the host activity, passing Boolean.TRUE and a new
 * UnfreezeVerifyPhoneFragment$setObserver$1$1 built from the fragment.
 */
package app.unfreeze;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.unfreeze.UnfreezeVerifyPhoneFragment;
import com.sina.mail.controller.unfreeze.UnfreezeVerifyPhoneFragment$setObserver$1$1;

public final class UnfreezeVerifyPhoneResultObserver implements Observer {
    public final UnfreezeVerifyPhoneFragment fragment;

    public UnfreezeVerifyPhoneResultObserver(UnfreezeVerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SMBaseActivity activity = fragment.getHostActivity();
        // With no host activity there is no call at all, so that emission is lost.
        if (activity != null) {
            BaseActivity.dismissLoading$default(activity, null, Boolean.TRUE, null,
                    new UnfreezeVerifyPhoneFragment$setObserver$1$1(fragment), 5, null);
        }
    }
}
