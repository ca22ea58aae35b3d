/*
 * A shared Kotlin function object: it casts its argument to GDAccount and returns whether
 * AccountManager counts that account's email as VIP.
 */
package app.account;

import com.sina.mail.model.dao.GDAccount;

import kotlin.jvm.functions.Function1;

final public class AccountLookup implements Function1<Object, Object> {

    public static final AccountLookup instance = new AccountLookup();

    @Override
    public final Object invoke(Object o) {
        GDAccount gdAccount = (GDAccount) o;
        return AccountManager.getInstance().isVipEmail(gdAccount.getEmail());
    }
}
