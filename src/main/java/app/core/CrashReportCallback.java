/*
 * Builds the custom string that onCallback hands to the crash reporter: a flag for the current
 * account, counts of Sina and non-Sina addresses from the stored allEmails preference, and one
 * address encrypted with the logger's public key. The address is the current account's when that
 * is a Sina account, else the first Sina address in the stored list, else the first stored
 * address. Any failure, or no address at all, ends in an empty string.
 */
package app.core;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.model.dao.GDAccount;
import com.umeng.umcrash.UMCrashCallback;

import app.account.AccountManager;
import app.account.EmailStats;
import app.account.SettingsMenuBuilder;
import app.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt__IndentKt;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReportCallback implements UMCrashCallback {

    public static final CrashReportCallback instance = new CrashReportCallback();

    @Override
    public final String onCallback() {
        AppInitializer initializer = AppInitializer.INSTANCE;

        String email = null;
        int currentEmailFlag = 0, sinaEmailSize = 0, imapEmailSize = 0;

        Objects.requireNonNull(AccountManager.getInstance());
        GDAccount currentAccount = AccountManager.getInstance().currentAccount;

        // currentEmailFlag stays 0 with no current account. It becomes 1 for a Sina account, whose
        // address is kept, and 2 for any other account, whose address is not used.
        if (currentAccount != null) {
            if (currentAccount.isSinaEmailAccount()) {
                email = currentAccount.getEmail();
                currentEmailFlag = 1;
            } else {
                currentEmailFlag = 2;
            }
        }

        // 获取所有邮箱账户
        String allEmailsString = SettingsMenuBuilder.getInstance().getStringPref("commonCategory", "allEmails");
        if (allEmailsString == null || allEmailsString.length() == 0) {
            // ignore
        } else {
            List<String> allEmails = StringsKt__IndentKt.A(allEmailsString, new String[]{","}, false, 0, 6);
            if (!allEmails.isEmpty()) {
                // 计算新浪邮箱和IMAP邮箱数量
                ArrayList<String> validSinaEmails = new ArrayList<>();
                for (String email2 : allEmails) {
                    if (GDAccount.isSinaEmailAccount(email2)) {
                        validSinaEmails.add(email2);
                    }
                }

                sinaEmailSize = validSinaEmails.size();
                // Every stored entry that is not a Sina address counts as IMAP; three entries with
                // two Sina addresses give sinaEmailSize 2 and imapEmailSize 1.
                imapEmailSize = allEmails.size() - validSinaEmails.size();

                if (email == null || email.length() == 0) {
                    // 选择第一个新浪邮箱用作加密，如没有新浪邮箱则选择第一个IMAP邮箱用作加密
                    if (sinaEmailSize > 0) {
                        email = (String) kotlin.collections.CollectionsKt.firstOrNull(validSinaEmails);
                    } else {
                        email = (String) kotlin.collections.CollectionsKt.firstOrNull(allEmails);
                    }
                }
            }
        }

        EmailStats emailStats = null;
        if (!(email == null || email.length() == 0)) {
            try {
                // Only the first 116 characters are encrypted. Any exception here is swallowed
                // below, which leaves emailStats null and the result empty.
                if (email.length() > 116) {
                    email = email.substring(0, 116);
                    Intrinsics.checkNotNullExpressionValue(email, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
                String emailEnc = CryptoUtil.encrypt(SMLogger.getInstance().getPublicKey(), email);
                Intrinsics.checkNotNullExpressionValue(emailEnc, "emailEnc");
                emailStats = new EmailStats(
                    emailEnc,
                    currentEmailFlag,
                    sinaEmailSize,
                    imapEmailSize);
            } catch (Throwable th) {
                // ignore
            }
        }

        // 长度不能超过256
        // currentEmailFlag|sinaEmailSize|imapEmailSize|emailEnc
        if (emailStats != null) {
            // Fields are joined with | in the order flag, Sina count, IMAP count, ciphertext, e.g.
            // 1|2|1| followed by the encrypted address. A result longer than 256 characters is
            // replaced by an empty string.
            String push = ""
                + emailStats.currentEmailFlag + "|"
                + emailStats.sinaEmailSize + "|"
                + emailStats.imapEmailSize + "|"
                + emailStats.encryptedEmail;
            if (push.length() <= 256) {
                return push;
            } else {
                return "";
            }
        }

        return "";
    }
}
