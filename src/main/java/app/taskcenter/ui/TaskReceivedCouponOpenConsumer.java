/*
 * Consumer that opens a received coupon's own URL in CommonWebViewActivity for the activity's
 * currentAccount. It uses a dedicated intent factory and adds the account email as the
 * "accountEmail" extra.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.taskcenter.TaskReceivedCouponActivity;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.ReceivedCoupon;

public final class TaskReceivedCouponOpenConsumer implements Consumer<ReceivedCoupon> {
    @NonNull
    public final TaskReceivedCouponActivity activity;

    public TaskReceivedCouponOpenConsumer(@NonNull TaskReceivedCouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(ReceivedCoupon receivedCoupon) {
        String url = receivedCoupon.getUrl();
        GDAccount account = activity.currentAccount;
        Number pkey = account.getPkey();
        // pkey is unboxed directly, so currentAccount must have a non-null pkey. The title, the
        // true flag and the "0" string are fixed for every coupon.
        activity.startActivity(CommonWebViewActivity.createIntentWithSinaNews(activity, "\u8be6\u60c5", url, pkey.longValue(), true, "0").putExtra("accountEmail", account.getEmail()));
    }
}
