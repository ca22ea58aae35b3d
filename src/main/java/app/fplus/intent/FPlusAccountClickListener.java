/*
 * Click listener for one row of the account list adapter: the last row opens login to add an
 * account, and any other row opens the delete recovery screen or the payment screen for that row's
 * account, depending on the adapter type. The position is fixed at construction, so it must match
 * the row the listener is attached to.
 */
package app.fplus.intent;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sina.mail.controller.fplus.FPLusAccountActivity;
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity;
import com.sina.mail.controller.login.LoginActivity;
import com.sina.mail.controller.pay.FPlusPayActivity;
import com.sina.mail.model.dao.GDAccount;

import app.account.AccountManager;

import kotlin.text.StringsKt;

public final class FPlusAccountClickListener implements View.OnClickListener {
    private final int position;
    private final FPLusAccountActivity.FVipAdapter adapter;

    public FPlusAccountClickListener(int position, FPLusAccountActivity.FVipAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // The last item is the "add account" entry
        if (position == adapter.getItemCount() - 1) {
            Context context = adapter.getContext();
            Intent intent = new Intent(context, LoginActivity.class);
            // Login is started with the no-jump type and the from-settings flag set.
            intent.putExtra("k_jump_type", "typeJumpNothing");
            intent.putExtra("fromSettingActivity", true);
            adapter.getContext().startActivity(intent);
        } else {
            // Rows below the last map to accounts by index; e.g. with 3 items, positions 0 and 1
            // are accounts and 2 is the add row.
            GDAccount account = adapter.getAccounts().get(position);
            String link = AccountManager.getInstance().getMemberLink(account.getEmail());
            String memberLink = link != null && !StringsKt.startsWith(link, "https://", false) && !StringsKt.startsWith(link, "http://", false) ? "https://" + link : link;
            Intent intent;
            if ("typeDeleteRecovery".equals(adapter.getType())) {
                // A null primary key is passed as -1.
                intent = FPlusDeleteRecoveryActivity.newIntent(adapter.getContext(), account.getPkey() == null ? -1L : account.getPkey().longValue());
                intent.putExtra("account_email", account.getEmail());
            } else {
                intent = FPlusPayActivity.Companion.createIntent(adapter.getContext(), account.getEmail(), memberLink, "fPlusTotal", true, true);
            }
            adapter.getContext().startActivity(intent);
        }
    }
}
