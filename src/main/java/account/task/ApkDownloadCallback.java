package account.task;

import com.sina.mail.model.dvo.gson.SinaMailAPPVersion;

import java.io.File;
import java.io.IOException;

import app.common.util.CoroutineUtils;

public class ApkDownloadCallback implements v.d<q.h0> {
    public final CheckUpdateCommand owner;
    public final SinaMailAPPVersion version;

    public ApkDownloadCallback(CheckUpdateCommand owner, SinaMailAPPVersion version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void a(v.b<q.h0> call, Throwable t) {
        CheckUpdateCommand.showRetryDialog(owner);
    }

    @Override
    public void b(v.b<q.h0> call, final v.x<q.h0> response) {
        if (response.a()) {
            r.r_2 sink = null;
            try {
                try {
                    owner.apkPath = CommonUtils.getDownloadCacheFile(version.getVersionCode() + ".apk");

                    File file = new File(owner.apkPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    r.v_2 fileSink = CoroutineUtils.sink(file, false);
                    sink = new r.r_2(fileSink);
                    sink.C(response.b.source());
                    sink.flush();
                    owner.missionCompleted(true);
                } catch (Exception e) {
                    CheckUpdateCommand.showRetryDialog(owner);
                    e.printStackTrace();
                }
            } finally {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException ignored) {}
                }
            }
        }
    }
}
