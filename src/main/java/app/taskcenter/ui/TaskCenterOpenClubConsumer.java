/*
 * Consumer that opens the club page at a fixed address in CommonWebViewActivity for the task
 * center's current account. The page is titled with the settings_mall string, and the FMTaskInfo
 * argument is not read.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

public final class TaskCenterOpenClubConsumer implements Consumer<FMTaskInfo> {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterOpenClubConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(FMTaskInfo fmTaskInfo) {
        String title = activity.getString(R.string.settings_mall);
        GDAccount account = activity.account;
        Number pkey = account.getPkey();
        // pkey is unboxed directly, so the account needs a non-null pkey. This call passes true,
        // where TaskCenterGoodsExchangeConsumer passes false.
        activity.startActivity(CommonWebViewActivity.createIntent(activity, title, "http://club.mail.example/?", pkey.longValue(), true).putExtra("accountEmail", account.getEmail()));
    }
}
