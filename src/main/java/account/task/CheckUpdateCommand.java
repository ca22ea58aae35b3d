package account.task;

import com.sina.mail.fmcore.rest.FMApiManager;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.event.SimpleEvent;
import app.account.AsyncTransactionHandler;
import app.account.SettingsMenuBuilder;
import app.mail.net.FreeMailService;
import account.util.ServiceConfig;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.http.CheckUpdateSMAT;
import com.sina.mail.model.dao.http.DownloadProgressInterceptor;
import com.sina.mail.model.dao.http.ProgressListener;
import com.sina.mail.model.dao.http.SinaMailAPI;
import com.sina.mail.model.dao.http.UserAgentInterceptor;
import com.sina.mail.model.dvo.gson.SinaMailAPPVersion;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.mission.Mission;
import app.task.TaskKey;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckUpdateCommand extends Mission implements ProgressListener {

    public static boolean running = false;

    public String apkPath;
    public MaterialDialog progressDialog;
    public boolean forceUpdate;

    public CheckUpdateCommand() {
        super(true, null);
    }

    @Override
    public boolean execute() {
        if (running) {
            return false;
        } else {
            running = true;
        }
        if (!super.execute()) {
            return false;
        }

        EventBus.getDefault().register(this);

        AsyncTransactionHandler handler = SettingsMenuBuilder.getInstance();
        handler.execute2(new CheckUpdateSMAT(new TaskKey("checkUpdate", ""), handler));

        return true;
    }

    @Override
    public void missionCompleted(boolean success) {
        super.missionCompleted(success);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);

        MailApp application = MailApp.getInstance2();
        final SMBaseActivity currentActivity = application.getCurrentActivity();

        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {

                        if (success) {

                            File file = new File(apkPath);
                            if (!file.exists()) return;

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                try {
                                    uri = FileProvider.getUriForFile(currentActivity, MailApp.getInstance2().getFileProviderAuthority(), file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } catch (Exception e) {
                                    currentActivity.showToast("安装失败，请前往应用市场更新");
                                    return;
                                }
                            } else {
                                uri = Uri.fromFile(file);
                            }

                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            currentActivity.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        if (progressDialog != null && progressDialog.isShowing()) {
            float percent = total == 0 ? 0 : (progress * 100f / total);
            progressDialog.h((int) percent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SimpleEvent tEvent) {
        switch (tEvent.key) {
            case "checkUpdateRequestCompleted": {
                if (!tEvent.success) {
                    missionCompleted(false);
                    return;
                }

                final SinaMailAPPVersion latestVersion = (SinaMailAPPVersion) tEvent.data;

                int remoteVersionCode = latestVersion.getVersionCode();
                Application application = MailApp.getInstance2();
                int localVersionCode = 0;
                try {
                    PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                    localVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (remoteVersionCode <= localVersionCode) {
                    missionCompleted(false);
                    return;
                }

                if (Build.VERSION.SDK_INT < latestVersion.getMinSdk()) {
                    missionCompleted(false);
                    return;
                }

                SMBaseActivity currentActivity = MailApp.getInstance2().getCurrentActivity();
                if (currentActivity == null) {
                    missionCompleted(false);
                    return;
                }

                forceUpdate = latestVersion.isForce();

                MaterialDialog.b builder = new MaterialDialog.b(currentActivity);
                builder.A = false;
                builder.b_3 = "发现新版本 " + latestVersion.getVersionName();
                builder.a(latestVersion.getUpdateDesc());
                builder.m = "下载并更新";
                builder.w = new MaterialDialog.d() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            showDownloadingProgressDialog(latestVersion);
                        } else {
                            missionCompleted(false);
                        }
                    }
                };

                if(forceUpdate) {
                    builder.z = false;
                    builder.A = false;
                    builder.A = false;
                }else{
                    builder.n = "下次再说";
                }

                currentActivity.setDialog(builder.f());
            }
                break;
        }
    }

    private void showDownloadingProgressDialog(final SinaMailAPPVersion mailAPPVersion) {

        final SMBaseActivity currentActivity = MailApp.getInstance2().getCurrentActivity();
        if(currentActivity==null){
            missionCompleted(false);
            return;
        }

        MaterialDialog.b builder = new MaterialDialog.b(currentActivity);
        builder.z = false;
        builder.A = false;
        builder.A = false;
        builder.b_3 = "请稍候";
        builder.c_3 = GravityEnum.CENTER;
        builder.a("正在为您下载最新版本的APP...");
        builder.e(false, 100);
        builder.i(R.color.colorProgress);

        progressDialog = builder.f();
        currentActivity.setDialog(progressDialog);
        progressDialog.h(0);

        // dedicated client for the APK download that reports its progress to this command
        ServiceConfig config = FreeMailService.getInstance();
        ExecutorService executor = Executors.newFixedThreadPool(1);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(config.logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        DownloadProgressInterceptor progressInterceptor = new DownloadProgressInterceptor(CheckUpdateCommand.this);
        q.a0.a clientBuilder = new q.a0().c();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.b(20L, unit);
        clientBuilder.c(20L, unit);
        clientBuilder.d(20L, unit);
        clientBuilder.a(new UserAgentInterceptor());
        clientBuilder.a(loggingInterceptor);
        clientBuilder.a(progressInterceptor);
        q.a0 client = new q.a0(clientBuilder);

        e.l.a.k_2 gsonBuilder = new e.l.a.k_2();
        gsonBuilder.j = true;
        e.l.a.j_2 gson = gsonBuilder.a();

        v.y.b retrofitBuilder = new v.y.b();
        retrofitBuilder.b(FMApiManager.getBaseUrl());
        retrofitBuilder.d(client);
        retrofitBuilder.d.add(new v.d0.a.a(gson));
        Objects.requireNonNull(executor, "executor == null");
        retrofitBuilder.f = executor;

        retrofitBuilder.c()
                .b(SinaMailAPI.class)
                .download(mailAPPVersion.getDownloadUrl())
                .b(new ApkDownloadCallback(CheckUpdateCommand.this, mailAPPVersion));
    }

    public static void showRetryDialog(final CheckUpdateCommand owner) {
        final SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new RetryDialogRunnable(owner, activity));
        }
    }
}
