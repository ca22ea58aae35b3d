/*
 * Observer of error message strings from the phone verification fragment: it casts each value to
 * String and hands it to dismissLoading$default on the host activity, together with a new
 * UnfreezeVerifyPhoneFragment$setObserver$2$1 built from the fragment and that message.
 */
package app.unfreeze;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.unfreeze.UnfreezeVerifyPhoneFragment;
import com.sina.mail.controller.unfreeze.UnfreezeVerifyPhoneFragment$setObserver$2$1;

public final class UnfreezeVerifyPhoneErrorObserver implements Observer {
    public final UnfreezeVerifyPhoneFragment fragment;

    public UnfreezeVerifyPhoneErrorObserver(UnfreezeVerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String message = (String) obj;
        SMBaseActivity activity = fragment.getHostActivity();
        // When getHostActivity returns null, the message is dropped without any call.
        if (activity != null) {
            BaseActivity.dismissLoading$default(activity, null, Boolean.FALSE, null,
                    new UnfreezeVerifyPhoneFragment$setObserver$2$1(fragment, message), 5, null);
        }
    }
}
