/*
 * Base task for HTTP mail API calls whose bodies are FreeMailResponse objects, where r is a result
 * code and d the payload. doReport turns a Retrofit response either into a handler message
 * carrying d, after the afterResponseSuccess hook, or into an SMException passed to errorHandler.
 * parseReportSync makes the same checks synchronously by returning d or throwing. For an
 * expired-token error, solveError refreshes the token through freeMailToken(true) and returns
 * null. Tokens come from the MailCore authorizer for accounts that AccountProxy finds, otherwise
 * from FreeMailService using the stored HTTP password.
 */
package app.push.request;

import com.sina.mail.fmcore.EmailAuthUtil;
import com.sina.mail.fmcore.FMAuthorizer;
import com.sina.mail.model.proxy.AccountProxy;
import android.os.Message;

import app.mail.net.FreeMailService;
import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import com.google.gson.Gson;
import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sun.mail.imap.IMAPStore;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * 基本系统邮箱API请求相关的基本Task
 * token过期时会重新获取token。
 */

public class FreeMailRequest<T> extends BaseTask<T> implements FolderIdOwner{

    public static final String TAG = "MicroFMAT";

    private final static HashMap<String, IMAPStore> storePool = new HashMap<>();


    /**
     * Primary key of the folder this request works on; only the folder constructor sets it, so it
     * is null otherwise, and getFolderId returns it.
     */
    public Long mFolderId;

    public FreeMailRequest(TaskKey taskKey, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, callback, errorStrategy, cancelable, sync);
    }
    public FreeMailRequest(TaskKey taskKey, GDAccount account, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, account, callback, errorStrategy, cancelable, sync);
    }
    public FreeMailRequest(TaskKey taskKey, GDFolder folder, TaskCallback callback, int errorStrategy, boolean cancelable, boolean sync) {
        super(taskKey, folder.getAccount(), callback, errorStrategy, cancelable, sync);
        this.mFolderId = folder.getPkey();
    }

    /**
     * 解析请求返回的Response，成功时直接返回数据，否则抛出异常。
     */
    public static <T> T parseReportSync(Response<FreeMailResponse<T>> api) throws Exception {
        // A non-2xx HTTP status becomes an ERROR_TRIGGER exception whose message is the status
        // code as text, for example 503 gives "503".
        if (!api.isSuccessful()) {
            throw SMException.generateException(SMException.ERROR_TRIGGER, ""+api.raw().code(), true);
        }
        FreeMailResponse<T> r = api.body();
        // Any nonzero r, even on HTTP success, is an API error carrying the server's own message.
        if (r.getR() != 0) {
            throw SMException.generateException(r.getR(), r.getErrorMsg(), false);
        }

        return r.getD();
    }

    /**
     * 处理请求返回的Response，用于处理api请求的基本逻辑，派生类应在当次请求成功后覆写afterResponseSuccess方法，不要直接覆写此方法。
     */
    public void doReport(Response api) {
        if (api.isSuccessful()) {
            FreeMailResponse r = (FreeMailResponse) api.body();
            // The hook runs before the handler receives the payload d with what 16, so a subclass
            // can act on the data first.
            if (r.getR() == 0) {
                afterResponseSuccess(r.getD());
                handler.sendMessage(Message.obtain(handler, 16, r.getD()));
            } else {
                errorHandler(SMException.generateException(r.getR(), r.getErrorMsg(), false));
            }
        } else {
            String errorString = null;
            try {
                // For a non-2xx status the error body is read as text; if reading fails, the fixed
                // message is reported with the HTTP status code instead.
                errorString = api.errorBody().string();
            } catch (IOException e) {
                errorHandler(SMException.generateException(api.raw().code(),
                        "\u7f51\u7edc\u8fde\u63a5\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                        true));
                return;
            }
            FreeMailResponse r;
            try {
                // Gson failures are caught as RuntimeException and then handled exactly like an
                // empty body.
                r = new Gson().fromJson(errorString, FreeMailResponse.class);
            } catch (RuntimeException e) {
                r = null;
            }
            // Without a parsed body or a d payload, the fixed message is reported with the HTTP
            // status code.
            if (r == null || r.getD() == null) {
                errorHandler(SMException.generateException(api.raw().code(),
                        "\u7f51\u7edc\u8fde\u63a5\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                        true));
                return;
            }
            // An error body whose d is "verify token failed" gets its code rewritten to 10520
            // before reporting; d is cast to String, so it must hold the message text.
            if(r.getD().equals("verify token failed")){
                r.setR(10520);
            }
            errorHandler(SMException.generateException(r.getR(), (String) r.getD(), false));
        }
    }

    /**
     * 请求成功、发送成功消息之前调用，用于额外的处理，使得每一个请求能够变通
     */
    public void afterResponseSuccess(Object data) {
        //do nothing in base impl
    }


    @Override
    public Exception solveError(Exception error) {
        String ge = error.getMessage();
        // SAPI_ACCESS_TOKEN_EXPIRED or the message "token expired" both trigger a forced token refresh.
        if ((error instanceof SMException && ((SMException) error).getCode() == SMException.SAPI_ACCESS_TOKEN_EXPIRED)
                || "token expired".equals(ge)) {
            try {
                //token过期的情况直接重新获取token
                freeMailToken(true);
                // A successful refresh clears the error by returning null; a refresh that fails
                // returns its own exception in place of the original.
                error = null;
            } catch (Exception ee) {
                error = ee;
            }
        } else if (MailApp.getInstance().getNetworkType() == -1) {
            error = SMException.generateException(SMException.ERROR_TRIGGER, MailApp.getInstance().getString(R.string.NETWORK_ERROR), true);
        }
        return error;
    }

    public FMToken freeMailToken() throws Exception {
        return freeMailToken(false);
    }

    /**
     * For MailCore accounts the FMToken holds only an access token: from forceRefreshToken when
     * refresh is true, from authorizeEmail otherwise.
     */
    public FMToken freeMailToken(boolean refresh) throws Exception {
        // A MailCore account (the account store) has its token from MailCore's authorizer.
        String email = this.account.getAccountName();
        if (AccountProxy.findAccount(email, true) != null) {
            FMToken token = new FMToken();
            token.setAccessToken(refresh ? FMAuthorizer.Companion.getInstance().forceRefreshToken(email) : EmailAuthUtil.INSTANCE.authorizeEmail(email));
            return token;
        }
        long pkey = this.account.getAccountKey();
        // The account is reloaded by key, so a deleted account raises AT_ACCOUNT_IS_NULL instead of
        // using stale fields.
        GDAccount account = MailApp.getInstance().daoSession.getGDAccountDao().load(pkey);
        if (account == null) {
            throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL);
        }
        // refresh is passed through to fetchToken, which is given the reloaded account's email and
        // HTTP password.
        FMToken freeMailToken = FreeMailService.getInstance().fetchToken(account.getEmail(), account.getHttpConfig().getPassword(), refresh);
        return freeMailToken;
    }


    @Override
    public String description() {
        return null;
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public Long getFolderId() {
        return mFolderId;
    }
}
