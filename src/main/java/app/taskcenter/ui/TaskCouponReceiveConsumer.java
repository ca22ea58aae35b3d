/*
 * Consumer that claims a coupon. It shows TaskCouponActivity's loading dialog, then queues a
 * TaskCenterReceiveCouponAt transaction for the coupon id and the current account on the
 * FreeTaskCenterProxy handler.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.taskcenter.TaskCouponActivity;
import com.sina.mail.model.asyncTransaction.http.TaskCenterReceiveCouponAt;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.CouponInfo;
import com.sina.mail.model.proxy.FreeTaskCenterProxy;

import app.account.AsyncTransactionHandler;
import app.task.TaskKey;

public final class TaskCouponReceiveConsumer implements Consumer<CouponInfo> {
    @NonNull
    public final TaskCouponActivity activity;

    public TaskCouponReceiveConsumer(@NonNull TaskCouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(CouponInfo couponInfo) {
        activity.showLoadingDialog(true);
        AsyncTransactionHandler handler = FreeTaskCenterProxy.INSTANCE;
        GDAccount account = activity.account;
        String couponId = couponInfo.getId();
        // The key pairs the operation name with the account email, so activity.account must be
        // non-null.
        TaskKey key = new TaskKey("requestReceiveCouponResult", account.getEmail());
        // The handler both runs the transaction and is given to it as a constructor argument.
        handler.execute2(new TaskCenterReceiveCouponAt(couponId, account, key, handler));
    }
}
