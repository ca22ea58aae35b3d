package app.account;

import com.sina.mail.model.dao.GDAccount;

import m.j.a.l_2;

final public class AccountLookup implements l_2 {

    public static final AccountLookup instance = new AccountLookup();

    @Override
    public final Object invoke(Object o) {
        GDAccount gdAccount = (GDAccount) o;
        return AccountManager.getInstance().isVipEmail(gdAccount.getEmail());
    }
}
