/*
 * Receives the result of the APK download started by CheckUpdateCommand. On a successful response
 * it streams the body into a cache file named after the version code, stores that path on the
 * owning command and completes it with success, which leads to the install prompt. A network
 * failure, a non-2xx status or an error while writing each ask the owner to show a retry dialog
 * instead. The callback runs on the executor the Retrofit instance was built with.
 */
package account.task;

import com.sina.mail.model.dvo.gson.SinaMailAPPVersion;

import java.io.File;
import java.io.IOException;

import app.common.util.CoroutineUtils;
import app.util.common.CommonUtils;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApkDownloadCallback implements Callback<ResponseBody> {
    public final CheckUpdateCommand owner;
    public final SinaMailAPPVersion version;

    public ApkDownloadCallback(CheckUpdateCommand owner, SinaMailAPPVersion version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CheckUpdateCommand.showRetryDialog(owner);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            BufferedSink sink = null;
            try {
                try {
                    // The path is stored on the owner before writing because missionCompleted
                    // reads apkPath to find the file. For example, version code 512 gives a cache
                    // file named 512.apk.
                    owner.apkPath = CommonUtils.getDownloadCachePath(version.getVersionCode() + ".apk");

                    File file = new File(owner.apkPath);
                    // Any file left from an earlier attempt at the same version is removed before
                    // writing starts.
                    if (file.exists()) {
                        file.delete();
                    }

                    Sink fileSink = CoroutineUtils.sink(file, false);
                    sink = Okio.buffer(fileSink);
                    sink.writeAll(response.body().source());
                    sink.flush();
                    // This is reached only after the whole body has been written and flushed.
                    // Completing with true makes the owner launch the installer.
                    owner.missionCompleted(true);
                } catch (Exception e) {
                    CheckUpdateCommand.showRetryDialog(owner);
                    e.printStackTrace();
                }
            } finally {
                // Cleanup runs whether writing succeeded or not. A close error is ignored because
                // the outcome has already been reported to the owner.
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException ignored) {}
                }
                if (response.body() != null) {
                    response.body().close();
                }
            }
        } else {
            CheckUpdateCommand.showRetryDialog(owner);
        }
    }
}
