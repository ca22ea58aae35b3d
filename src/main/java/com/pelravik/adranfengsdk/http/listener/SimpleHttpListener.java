/*
 * Supplies empty implementations of every HttpListener callback, so a caller can subclass it and
 * override only the request start, success or failure events it needs, ignoring the rest.
 */
package com.pelravik.adranfengsdk.http.listener;

import java.util.List;
import java.util.Map;

public class SimpleHttpListener implements HttpListener {

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestSuccess(String result) {

    }

    @Override
    public void onRequestSuccess(String result, Map<String, List<String>> headerFields) {

    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg, String result) {

    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {

    }
}
