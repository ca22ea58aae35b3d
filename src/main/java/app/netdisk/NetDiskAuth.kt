package app.netdisk

import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.model.proxy.AccountProxy
import app.account.AccountManager
import app.mail.net.FreeMailService
import app.upload.vdisk.ChecksumProvider
import com.sina.lib.common.util.DigestUtil
import com.sina.mail.model.dvo.SMException
import java.io.File

class NetDiskAuth : ChecksumProvider {

    override fun sha1OfFile(file: File): String {
        return DigestUtil.fileDigest(file, DigestUtil.Algorithm.SHA1)
    }

    /**
     * Returns the account's access token from fetchToken, not a SHA-1 of the string. Throws
     * SMException AT_ACCOUNT_IS_NULL when no account matches the email.
     */
    override fun sha1OfString(email: String): String {
        // A MailCore account (the account store) has its token from MailCore's authorizer.
        if (AccountProxy.findAccount(email, true) != null) return EmailAuthUtil.authorizeEmail(email)
        val account = FreeMailService.getInstance().run {
            AccountManager.getInstance().getAccountByEmail(email)
                ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)
        }
        return FreeMailService.getInstance().fetchToken(account.email, account.httpConfig.password, false).accessToken
    }

}
