/*
 * Lets the request go through the rest of the chain, then returns a copy of the response whose
 * body is wrapped in a ProgressResponseBody. That wrapper is given the listener supplied at
 * construction. Every other part of the response, from status and headers to the timing fields and
 * exchange, is carried over unchanged.
 */
package com.sina.mail.model.dao.http;

import java.io.IOException;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;

public class DownloadProgressInterceptor implements Interceptor {

    /**
     * The same listener is handed to the body of every response this interceptor handles.
     */
    private ProgressListener progressListener;

    public DownloadProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Copy the response, replacing its body with one that reports download progress
        Request request = originalResponse.request();
        Protocol protocol = originalResponse.protocol();
        int code = originalResponse.code();
        String message = originalResponse.message();
        Handshake handshake = originalResponse.handshake();
        Headers.Builder headersBuilder = originalResponse.headers().newBuilder();
        Response networkResponse = originalResponse.networkResponse();
        Response cacheResponse = originalResponse.cacheResponse();
        Response priorResponse = originalResponse.priorResponse();
        long sentRequestAtMillis = originalResponse.sentRequestAtMillis();
        long receivedResponseAtMillis = originalResponse.receivedResponseAtMillis();
        Exchange exchange = originalResponse.exchange();
        ProgressResponseBody body = new ProgressResponseBody(originalResponse.body(), progressListener);
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        // Calling newBuilder and then build yields a Headers with the same name and value pairs as
        // the original.
        Headers headers = headersBuilder.build();
        // The constructor takes the message before the code, the reverse of the order in which
        // they were read above.
        return new Response(request, protocol, message, code, handshake, headers, body, networkResponse,
                cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }

}
