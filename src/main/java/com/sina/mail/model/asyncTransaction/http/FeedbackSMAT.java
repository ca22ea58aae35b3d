/*
 * Sends user feedback with optional screenshots and an optional password-protected log archive.
 * resume() queues one operation that does everything in order. It first recompresses each image to
 * a JPEG that fits a 1080×1920 box. Next it zips the log folder under a random password, and that
 * password, RSA-encrypted, is appended to the content as a file ID. Last it signs the form fields
 * with hex HMAC-SHA1 and posts them, as multipart when there are files and as a plain request
 * otherwise. An error at any step goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.text.TextUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.push.request.SinaMailRequest;
import app.mail.net.FreeMailService;
import app.log.LogUtils;
import com.sina.mail.util.RsaCrypto;
import com.sina.mail.util.FreeMailApiClient;
import app.util.common.CommonUtils;
import com.sina.mail.core.utils.EmailUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class FeedbackSMAT extends SinaMailRequest {
    /**
     * Never null after construction: a null list becomes empty, so the loop and the image count
     * both work.
     */
    private List<String> mImageFilePaths;
    private String mEmail;
    /**
     * Appended to in run() when a log archive is attached, so the signed and sent content includes
     * the file ID line.
     */
    private String mContent;
    private boolean allowUploadLogFile;

    public FeedbackSMAT(TaskKey key, String email, String feedbackDetail, List<String> imageFilePaths, boolean allowUploadLogFile, TaskCallback callback) {
        super(key, callback, 1, true, true);
        // An email that is null, empty, or no valid address is replaced by a fixed anonymous address.
        if (email == null || email.length() == 0 || !EmailUtils.INSTANCE.isValidEmail(email))
            mEmail = "anonymous_android@mail.example";
        else
            mEmail = email;
        mContent = feedbackDetail;
        mImageFilePaths = imageFilePaths == null ? new ArrayList<String>() : imageFilePaths;
        this.allowUploadLogFile = allowUploadLogFile;
    }

    /**
     * Builds a form-data part whose field name is name and whose file name is the file's own name.
     */
    private MultipartBody.Part file2Part(String name, String path, MediaType type) {
        File file = new File(path);
        RequestBody reqBody = RequestBody.create(file, type);
        return MultipartBody.Part.createFormData(name, file.getName(), reqBody);
    }

    @Override
    public void resume() {
        super.resume();

        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    //  requestUpload images
                    ArrayList<MultipartBody.Part> partList = new ArrayList<>();
                    for (int i = 0; i < mImageFilePaths.size(); i++) {
                        // The name combines the current millis and the index, so images within one
                        // run get distinct names even if the millis repeat.
                        String dst = MailApp.getInstance2().getStoragePath(true)
                                + File.separator + System.currentTimeMillis() + "_" + i + ".jpg";
                        File f = new File(dst);
                        if (f.exists()) f.delete();

                        String src = mImageFilePaths.get(i);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(src, options);
                        int[] size = getCompressSize(options.outWidth, options.outHeight);
                        // load the image scaled to fit into the target size
                        FutureTarget<Bitmap> target = Glide.with(MailApp.getInstance2()).asBitmap().load(src)
                                .apply(new RequestOptions().fitCenter()).submit(size[0], size[1]);
                        try {
                            // Blocks until Glide has decoded and scaled the bitmap; this is
                            // acceptable because run() is on the executor thread.
                            Bitmap bmp = target.get();
                            FileOutputStream out;
                            File destFile = new File(dst);
                            // The file was deleted above, so in practice it is always written
                            // here.
                            if (!destFile.exists()) {
                                CommonUtils.ensureParentDir(destFile);
                                destFile.createNewFile();
                                out = new FileOutputStream(destFile);
                                // Re-encodes the image as JPEG at quality 66.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 66, out);
                                out.flush();
                                out.close();
                            }
                        } finally {
                            // Releases the bitmap back to Glide even if writing the file threw.
                            Glide.with(MailApp.getInstance2()).clear(target);
                        }
                        // Field names are one-based: pic1, pic2, and so on.
                        partList.add(file2Part("pic" + (i + 1), dst, MediaType.get("image/jpg")));
                    }
                    // requestUpload log file
                    if (allowUploadLogFile) {
                        String logPath = MailApp.logPath;
                        if (!TextUtils.isEmpty(logPath)) {
                            String filePath = logPath + File.separator + "log.zip";
                            File file = new File(filePath);
                            if (file.exists()) file.delete();
                            // A fresh random password for each send; only its encrypted form goes
                            // to the server, inside the content.
                            String passWord = UUID.randomUUID().toString();
                            String name = RsaCrypto.encrypt(RsaCrypto.parsePublicKey("MIGfMA0GCSbHFBq3MFMBZSATV2DKMHRRnVSZuHIgjYX2FVrYuTh0vaccHkBrPbxsUo5MyqcLYscGsyctHrY7pVhx0Klt652HuWyoLco4TfV+RJClSuSZUt559RbZ2MN0d+OataWL+miEW1V4QCKS0dN37QhA/xpn6vVkfEM+0YUBM4Ql+pgr3R1B18sA9fzsTkAU4cyVbmjK12854eHOCGPR"), passWord);
                            mContent += "\n<br>文件ID：" + name;
                            // Zips the log directory into log.zip with that password.
                            LogUtils.zipFile(logPath, filePath, passWord);
                            partList.add(file2Part("zip1", filePath, MediaType.get("application/zip")));
                        }
                    }

                    Response<FreeMailResponse<Object>> apiCall;
                    String account = MailApp.getInstance2().getAppId();
                    String remark = "用户反馈";
                    // Counts images only; the log archive is not included in this number.
                    String count = String.valueOf(mImageFilePaths.size());
                    String content = mContent;
                    String key = MailApp.getInstance2().getAppKey();
                    // The signed base string is the concatenation of account, email, remark,
                    // content and count in that order, and the content already holds any file ID
                    // line.
                    String newSin = account + mEmail + remark + content + count;
                    String sig = "";
                    // sign the base string with HMAC-SHA1, hex encoded
                    String HMAC_SHA1 = "HmacSHA1";
                    SecretKeySpec key2 = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA1);
                    Mac mac = Mac.getInstance(HMAC_SHA1);
                    mac.init(key2);
                    byte[] sig2 = mac.doFinal(newSin.getBytes(StandardCharsets.UTF_8));
                    // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a", so the
                    // 20-byte SHA-1 MAC yields 40 characters.
                    for (byte aSig2 : sig2) {
                        sig += String.format("%02x", aSig2);
                    }
                    // With no images and no log archive, the overload without parts is used.
                    if (partList.size() == 0) {
                        apiCall = FreeMailApiClient.getInstance().getMailApi().feedback(account, remark, mContent, sig, mEmail).execute();
                    } else {
                        apiCall = FreeMailApiClient.getInstance().getMailApi().feedback(account, remark, mContent, sig, mEmail, partList).execute();
                    }
                    doReport(apiCall);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }

    /**
     * Returns {w, h} unchanged only when both are below 1080×1920; otherwise it scales both sides
     * by the smaller ratio, keeping the aspect. For 2160×1920, scaleW is 0.5 and scaleH is 1.0, so
     * the result is 1080×960. For 1080×1000, scaleW is exactly 1, so the size stays 1080×1000.
     */
    private int[] getCompressSize(int w, int h) {
        final float W = 1080f, H = 1920f;
        float scale;
        float scaleW = W / w;
        float scaleH = H / h;
        if (scaleW > 1 && scaleH > 1)
            return new int[]{w, h};
        scale = scaleW < scaleH ? scaleW : scaleH;
        return new int[]{(int) (w * scale), (int) (h * scale)};
    }
}
