/*
 * Links the message page in a WebView to inline image attachments stored on the device. The page
 * reports the cid links it finds through inlineAttachmentDetected, which adds them to contentIds
 * on the UI thread and then runs replaceInlineImages. That method matches the content id of each
 * attachment body part against contentIds and corrects the inline flag. It hands matches that are
 * not cached to the attachment controller for their protocol, and tells the page to point cached
 * matches at their local file. Until attachments is set, no replacement happens.
 */
package app.ui.webview2;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.SMException;

import com.google.gson.Gson;
import app.account.AttachmentController;
import app.account.AttachmentProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 供JS调用的原生接口及WebView相关操作
public class WebViewBridge {
    public Activity activity;
    public WebView webView;

    /**
     * Content ids found in the page, stored without their cid: prefix; being a set, an id reported
     * twice is kept once.
     */
    public Set<String> contentIds = new HashSet<>();

    /**
     * The current message's body parts; while this is null, replaceInlineImages returns at once.
     */
    public Collection<GDBodyPart> attachments;

    public WebViewBridge(@NonNull Activity activity, @NonNull WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 用本地附件替换网页中的cid图片。
     *
     * @param needDownAttachmentAtRandom 未缓存时是否下载附件。
     */
    public void replaceInlineImages(final boolean needDownAttachmentAtRandom) {
        // There is nothing to match until the page has reported at least one id.
        if (0 == contentIds.size()) {
            return;
        }
        if (null == attachments) {
            return;
        }
        List<GDBodyPart> toUpdate = new ArrayList<>();

        for (GDBodyPart att : attachments) {

            // Only body parts of type attachmentBodyPart take part in matching.
            if (!att.getType().equals("attachmentBodyPart")) {
                continue;
            }

            String cid = att.getContentId();
            if (null == cid) {
                continue;
            }
            // Removes a leading "<", then a "cid:" prefix, then a trailing ">". For example,
            // "<cid:a@b>" becomes "a@b".
            if (cid.startsWith("<")) {
                cid = cid.substring(1);
            }
            if (cid.startsWith("cid:")) {
                cid = cid.substring(4);
            }
            if (cid.endsWith(">")) {
                cid = cid.substring(0, cid.length() - 1);
            }
            // Skips ids that end up empty, such as "<>".
            if (0 == cid.length()) {
                continue;
            }
            // Matched parts are marked inline and unmatched ones are not. Only parts whose flag
            // changes are collected for the batch update.
            if (contentIds.contains(cid)) {
                if (!att.getInline()) {
                    att.setInline(true);
                    toUpdate.add(att);
                }
                // When downloads are allowed and the file is not cached, the part is handed on and
                // skipped here. Its image is only replaced by a later call that finds it cached.
                if (needDownAttachmentAtRandom && !att.isCached()) {
                    try {
                        // 确定附件所属的协议
                        GDMessage message = att.getMessage();
                        // The protocol comes from the message's folder first. Failing that, a part
                        // with a download link uses the API protocol string, and anything else
                        // uses IMAP.
                        String protocol = null;
                        if (message != null) {
                            GDFolder folder = message.getFolder();
                            if (folder != null) {
                                protocol = folder.getProtocol();
                            }
                        }
                        if (protocol == null || protocol.length() == 0) {
                            CharSequence downloadLink = att.getDownloadLink();
                            if (downloadLink != null && downloadLink.length() != 0) {
                                protocol = "protocalFreeMailAPI";
                            }
                        }
                        if (protocol == null || protocol.length() == 0) {
                            protocol = "protocalImap";
                        }
                        // A failure is printed, and the loop goes on to the next part.
                        AttachmentController.forProtocol(protocol).checkAttachmentAvailable(att, true, true);
                    } catch (SMException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // JSONObject.quote escapes the cid and path as JSON strings, so quotes in them
                // cannot end the literal, e.g. {"cid":"a@b","localFilePath":"..."}.
                String json = "{\"cid\":" + JSONObject.quote(cid) + ",\"localFilePath\":"
                        + JSONObject.quote(att.getPathRelativeWebBaseDir()) + "}";
                // 调用html中的[replaceImageSrc]函数
                webView.loadUrl("javascript:replaceImageSrc(" + json + ")");
            } else {
                if (att.getInline()) {
                    att.setInline(false);
                    toUpdate.add(att);
                }
            }
        }
        // All changed inline flags are saved in one transaction, and the update is skipped when
        // nothing changed.
        if (toUpdate.size() > 0) {
            AttachmentProxy.getInstance().getBodyPartDao().updateInTx(toUpdate);
        }
    }

    // 由网页在检测到cid图片链接后调用
    @JavascriptInterface
    public void inlineAttachmentDetected(final String factorStr) {
        // Methods marked @JavascriptInterface are called on a background thread, so the work moves
        // to the UI thread, where the WebView is used.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // factorStr is a JSON array of strings. For example, ["cid:a@b","x.png"] adds
                // "a@b" and "x.png" to contentIds.
                List<String> factors = new Gson().fromJson(factorStr, ArrayList.class);
                // 将[cid:]前缀去掉
                for (int i = 0; i < factors.size(); i++) {
                    String factor = factors.get(i);
                    if (factor.startsWith("cid:")) {
                        factors.set(i, factor.substring(4));
                    }
                }
                contentIds.addAll(factors);
                replaceInlineImages(true);
            }
        });

    }
}
