/*
 * Checks for a newer app build, offers it in a dialog, downloads the APK behind a progress dialog
 * and hands the file to the system installer. execute sets a static running flag, subscribes to
 * the event bus and submits the check transaction. Its completion event arrives in onSettingEvent,
 * which compares version codes and the minimum SDK before showing the update dialog. Accepting
 * builds a dedicated Retrofit client whose interceptor feeds onProgress, and ApkDownloadCallback
 * then either completes the command or opens a retry dialog. missionCompleted clears the flag,
 * dismisses the progress dialog, unsubscribes and, on success, starts installation.
 */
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
import app.mail.net.BaseMailClient;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.sina.mail.model.dao.http.SMGsonConverterFactory;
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

    /**
     * The flag is static, so only one check can run across all instances. execute refuses to start
     * while it is set, and only missionCompleted clears it.
     */
    public static boolean running = false;

    /**
     * This is the single thread on which Retrofit delivers download callbacks, so
     * ApkDownloadCallback writes the file off the main thread.
     */
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newFixedThreadPool(1);

    /**
     * Cache path of the downloaded APK. ApkDownloadCallback sets it and missionCompleted reads it
     * to start installation.
     */
    public String apkPath;
    public MaterialDialog progressDialog;
    /**
     * Copied from the remote version. When true, the update and retry dialogs cannot be cancelled
     * and offer no dismiss button.
     */
    public boolean forceUpdate;

    public CheckUpdateCommand() {
        super(true, null);
    }

    @Override
    public boolean execute() {
        // The flag is taken before super.execute and released again if the base class refuses, so
        // a failed start does not block later checks.
        if (running) {
            return false;
        } else {
            running = true;
        }
        if (!super.execute()) {
            running = false;
            return false;
        }

        // Subscribing before the request is submitted ensures the completion event reaches this
        // command.
        EventBus.getDefault().register(this);

        AsyncTransactionHandler handler = SettingsMenuBuilder.getInstance();
        handler.execute2(new CheckUpdateSMAT(new TaskKey("checkUpdate", ""), handler));

        return true;
    }

    @Override
    public void missionCompleted(boolean success) {
        // The flag is cleared and the bus unsubscribed on every outcome, including when the user
        // declines.
        super.missionCompleted(success);
        running = false;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);

        MailApp application = MailApp.getInstance2();
        final SMBaseActivity currentActivity = application.getCurrentActivity();

        // The activity is checked here and again inside the Runnable, because it can finish
        // between posting and running.
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {

                        if (success) {

                            File file = new File(apkPath);
                            // If the command succeeded but no file exists on disk, nothing is
                            // launched.
                            if (!file.exists()) return;

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    uri = FileProvider.getUriForFile(currentActivity, MailApp.getInstance2().fileProviderAuthority(), file);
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
            // Converts bytes to a whole percent for the 0–100 bar. For example, 3,000,000 of
            // 12,000,000 gives 25. A zero total shows 0 instead of an infinite or NaN percent.
            float percent = total == 0 ? 0 : (progress * 100f / total);
            progressDialog.setProgress((int) percent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SimpleEvent tEvent) {
        switch (tEvent.eventName) {
            case "checkUpdateRequestCompleted": {
                if (!tEvent.success) {
                    missionCompleted(false);
                    return;
                }

                final SinaMailAPPVersion latestVersion = (SinaMailAPPVersion) tEvent.data;

                int remoteVersionCode = latestVersion.getVersionCode();
                Application application = MailApp.getInstance2();
                // If the package lookup fails, the local code stays 0, so any positive remote code
                // counts as newer.
                int localVersionCode = 0;
                try {
                    PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                    localVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // For example, remote 120 against local 120 is not an update, and the command ends
                // unsuccessfully.
                if (remoteVersionCode <= localVersionCode) {
                    missionCompleted(false);
                    return;
                }

                // A build that needs a newer Android version than the device runs is not offered.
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

                MaterialDialog.Builder builder = new MaterialDialog.Builder(currentActivity);
                builder.canceledOnTouchOutside(false);
                builder.title("发现新版本 " + latestVersion.getVersionName());
                builder.content(latestVersion.getUpdateDesc());
                builder.positiveText("下载并更新");
                // onAny receives every button press, so any button other than the positive one
                // completes the command with false.
                builder.onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            showDownloadingProgressDialog(latestVersion);
                        } else {
                            missionCompleted(false);
                        }
                    }
                });

                // A forced update has no negative button and cannot be cancelled, leaving only the
                // download button.
                if(forceUpdate) {
                    builder.cancelable(false);
                    builder.canceledOnTouchOutside(false);
                    builder.canceledOnTouchOutside(false);
                }else{
                    builder.negativeText("下次再说");
                }

                currentActivity.setDialog(builder.show());
            }
                break;
        }
    }

    /**
     * Shows a non-cancellable progress dialog and starts the download. The dialog is dismissed
     * only in missionCompleted.
     */
    private void showDownloadingProgressDialog(final SinaMailAPPVersion mailAPPVersion) {

        final SMBaseActivity currentActivity = MailApp.getInstance2().getCurrentActivity();
        // Without a foreground activity no dialog can be shown, so the command ends
        // unsuccessfully.
        if(currentActivity==null){
            missionCompleted(false);
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(currentActivity);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.canceledOnTouchOutside(false);
        builder.title("请稍候");
        builder.titleGravity(GravityEnum.CENTER);
        builder.content("正在为您下载最新版本的APP...");
        // The bar is determinate with a maximum of 100, matching the percent computed in
        // onProgress.
        builder.progress(false, 100);
        builder.widgetColorRes(R.color.colorProgress);

        progressDialog = builder.show();
        currentActivity.setDialog(progressDialog);
        progressDialog.setProgress(0);

        // dedicated client for the APK download that reports its progress to this command
        BaseMailClient config = FreeMailService.getInstance();
        ExecutorService executor = DOWNLOAD_EXECUTOR;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(config.logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // This command is passed in as the ProgressListener, so onProgress receives the download's
        // progress.
        DownloadProgressInterceptor progressInterceptor = new DownloadProgressInterceptor(CheckUpdateCommand.this);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write timeouts are 20 seconds each. A download that stalls past the
        // read timeout fails, which leads to the retry dialog.
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.readTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.addInterceptor(new UserAgentInterceptor());
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.addInterceptor(progressInterceptor);
        OkHttpClient client = clientBuilder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(FMApiManager.getBaseUrl());
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(SMGsonConverterFactory.create(gson));
        Objects.requireNonNull(executor, "executor == null");
        // Callbacks are delivered on the single download thread instead of Android's main thread,
        // which keeps the file write in ApkDownloadCallback off the UI thread.
        retrofitBuilder.callbackExecutor(executor);

        // The version's download URL goes to the download endpoint. The result is handled by
        // ApkDownloadCallback, which holds this command and the version.
        retrofitBuilder.build().create(SinaMailAPI.class)
                .download(mailAPPVersion.getDownloadUrl())
                .enqueue(new ApkDownloadCallback(CheckUpdateCommand.this, mailAPPVersion));
    }

    /**
     * Called from the download thread, so the dialog is posted to the UI thread. With no live
     * activity nothing is shown, and the command is not completed here.
     */
    public static void showRetryDialog(final CheckUpdateCommand owner) {
        final SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new RetryDialogRunnable(owner, activity));
        }
    }
}
