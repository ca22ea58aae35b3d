/*
 * Click handler that opens the transfer list screen from the read-mail activity and then records
 * an analytics click event with a fixed event id and label.
 */
package app.readmail.listener;

import android.content.Intent;
import android.view.View;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.controller.transfer.TransferListActivity;
import com.umeng.analytics.MobclickAgent;

public final class ReadMailTransferClickListener implements View.OnClickListener {
    public final ReadMailActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, TransferListActivity.class));
        // The event is reported after the transfer screen is requested, once per click.
        MobclickAgent.onEvent(this.activity, "readmail_transfer_btn_click",
                "\u8bfb\u4fe1\u9875_\u4f20\u8f93\u5217\u8868_\u70b9\u51fb\u6b21\u6570");
    }

    public ReadMailTransferClickListener(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
