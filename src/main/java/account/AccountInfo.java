package account;

import com.sina.lib.common.async.Account;
import com.sina.mail.core.MailAccount;

/** The account an operation belongs to, keyed by its email (the name of its task group). */
public final class AccountInfo implements Account {

    public final MailAccount account;

    public AccountInfo(MailAccount account) {
        this.account = account;
    }

    public String getKey() {
        return account.getEmail();
    }

    public String getEmailAddress() {
        return account.getEmail();
    }
}
