/*
 * Consumer that opens an exchange page for the chosen goods in CommonWebViewActivity. It builds
 * the address from a fixed base with the goods id appended as the last query parameter, and passes
 * the task center account's key and email.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.Goods;

public final class TaskCenterGoodsExchangeConsumer implements Consumer<Goods> {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterGoodsExchangeConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(Goods goods) {
        String url = "https://club.mail.example/?vt=4&action=ScoreExchange&id=" + goods.getId();
        GDAccount account = activity.account;
        Number pkey = account.getPkey();
        // pkey is unboxed directly, so the account must have a non-null pkey. This call passes
        // false as the boolean, where TaskCenterOpenClubConsumer passes true.
        activity.startActivity(CommonWebViewActivity.createIntent(activity, "\u79ef\u5206\u5151\u6362", url, pkey.longValue(), false).putExtra("accountEmail", account.getEmail()));
    }
}
