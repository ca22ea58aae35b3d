// Stand-in for the pelravik "adranfeng" ad SDK, which no registry serves: the callbacks of one of its
// HTTP requests.
package com.pelravik.adranfengsdk.http.listener;

import java.util.List;
import java.util.Map;

public interface HttpListener {
    void onRequestStart();

    void onRequestSuccess(String result);

    void onRequestSuccess(String result, Map<String, List<String>> headerFields);

    void onRequestFailed(int errorCode, String errorMsg, String result);

    void onRequestFailed(int errorCode, String errorMsg);
}
