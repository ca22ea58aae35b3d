/*
 * OkHttp interceptor that stamps each outgoing request with the app's User-Agent. Unless the
 * request opts out, it also adds a Device-ID header taken from FreeMailService. A request opts out
 * by carrying HEADER_FIXED_KEY set to HEADER_DEVICE_ID_UN_INTERCEPTOR.
 */
package com.sina.mail.model.dao.http;

import android.text.TextUtils;

import com.sina.mail.util.UserAgentUtil;
import app.mail.net.FreeMailService;
import com.sina.lib.common.util.SMLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * describe : 网络请求拦截器
 */

public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = new Request.Builder(request);

        builder.header("User-Agent", UserAgentUtil.getUserAgent());

        try {

            String removeDeviceIdHeader = request.header("HEADER_FIXED_KEY");
            // The opt-out marker is removed before sending, while any other value of that header
            // stays on the request.
            if (!"HEADER_DEVICE_ID_UN_INTERCEPTOR".equals(removeDeviceIdHeader)) {
                String deviceId = FreeMailService.getInstance().getDeviceId().getDeviceId();
                if (!TextUtils.isEmpty(deviceId))
                    builder.header("Device-ID", deviceId);
            } else
                builder.removeHeader("HEADER_FIXED_KEY");


        } catch (Exception e) {
            // A failing device-ID lookup is only logged, so the request still goes out with its
            // User-Agent.
            SMLogger.getInstance().logThrowable("UAInterceptor", e);
        }

        return chain.proceed(builder.build());
    }
}
