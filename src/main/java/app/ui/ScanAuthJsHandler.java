/*
 * Bridge handler that receives a JSON message from the web page after scan authentication and
 * turns its action field into navigation on the web view activity. The message is parsed only
 * while the activity is alive. Action auth_success shows the msg text and goes back, cancel just
 * goes back, and retry shows msg, starts the scanner and then goes back. Unknown actions do
 * nothing, and messages that fail to parse only print the stack trace.
 */
package app.ui;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.scanner.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ScanAuthJsHandler implements BridgeHandler {

    public final CommonWebViewActivity activity;

    public ScanAuthJsHandler(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override public void handler(String data, CallBackFunction function) {
        try {
            CommonWebViewActivity activity = this.activity;
            // Skips all work once the activity is finishing or destroyed, so no toast or
            // navigation is attempted on a closing screen.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                CommonWebViewActivity activity2 = this.activity;
                JSONObject json = new JSONObject(data);

                String msg;
                String title;

                if (json.has("action")) {
                    title = json.getString("action");
                } else {
                    // A missing action becomes an empty string so the switch below never sees
                    // null, which would throw a NullPointerException.
                    title = "";
                }
                if (json.has("msg")) {
                    msg = json.getString("msg");
                } else {
                    // msg stays null when absent and is handed to showToast unchanged.
                    msg = null;
                }

                // 测试，扫描身份认证返回的code -> 包括成功的信息/取消操作返回的信息/失败后重试返回的信息等
                // 成功后，执行弹出一个toast提示 -> 返回(跟取消是同样的操作)
                // 取消或重试，返回 -> 或 进入扫码界面
                switch (title) {
                    case "auth_success":
                        // 成功弹出一个toast，然后返回
                        activity2.showToast(msg);
                        activity2.onBackPressed();
                        return;
                    case "cancel":
                        activity2.onBackPressed();
                        return;
                    case "retry":
                        // 点击重试扫码会提示toast表示不成功并进入扫码界面
                        activity2.showToast(msg);
                        Scanner scanner = Scanner.INSTANCE;
                        activity = activity2;
                        scanner.start(activity);
                        activity2.onBackPressed();
                        return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
