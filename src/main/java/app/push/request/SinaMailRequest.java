/*
 * Base task for HTTP calls whose bodies are FreeMailResponse objects, like FreeMailRequest but
 * with no token refresh and no success hook. doReport logs the HTTP code, then either messages the
 * handler with what 16 and the payload d, or reports an SMException through errorHandler.
 * solveError only maps errors to the network error.
 */
package app.push.request;

import android.os.Message;
import android.util.Log;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import java.io.IOException;

import retrofit2.Response;

public class SinaMailRequest<T> extends BaseTask<T> {

    public static final String TAG = "http.SinaMailAT";

    public SinaMailRequest(TaskKey taskKey, TaskCallback callback, int errorStrategy, boolean cancelable, boolean autoNextRequest) {
        super(taskKey, callback, errorStrategy, cancelable, autoNextRequest);
    }

    public void doReport(Response apiEffect) {
        Log.i(TAG, "doReport: code" + apiEffect.raw().code());
        if (apiEffect.isSuccessful()) {
            FreeMailResponse r = (FreeMailResponse) apiEffect.body();
            // A nonzero r on an HTTP success is reported with the server's message and code.
            if (r.getR() == 0) {
                handler.sendMessage(Message.obtain(handler, 16, r.getD()));
            } else {
                errorHandler(SMException.generateException(r.getR(), r.getErrorMsg(), false));
            }
        } else {
            String errorString = null;
            try {
                // If the error body can't be read, the fixed message is reported with the HTTP
                // status code.
                errorString = apiEffect.errorBody().string();
            } catch (IOException e) {
                errorHandler(SMException.generateException(apiEffect.raw().code(),
                        "\u7f51\u7edc\u8fde\u63a5\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                        true));
                return;
            }
            FreeMailResponse r = null;
            try {
                // Only JsonParseException is caught here; an error body that parses to null is
                // handled just below.
                r = new Gson().fromJson(errorString, FreeMailResponse.class);
            } catch (JsonParseException e) {
                r = null;
            }
            if (r == null) {
                errorHandler(SMException.generateException(apiEffect.raw().code(),
                        "\u7f51\u7edc\u8fde\u63a5\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                        true));
                return;
            }
            // A parsed body with a null d still reaches this check, and the comparison is written
            // so that a null d can't throw; that message's code becomes 10520.
            if ("verify token failed".equals(r.getD())) {
                r.setR(10520);
            }
            errorHandler(SMException.generateException(r.getR(), (String) r.getD(), false));
        }
    }

    @Override
    public Exception solveError(Exception error) {
        // Only the network check applies here; every other error passes through unchanged.
        if (MailApp.getInstance().getNetworkType() == -1) {
            error = SMException.generateException(SMException.ERROR_TRIGGER, MailApp.getInstance().getString(R.string.NETWORK_ERROR), true);
        }
        return error;
    }

    @Override
    public String description() {
        return null;
    }

    @Override
    public boolean pause() {
        return false;
    }
}
