package com.sina.mail.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.sina.lib.common.BaseApp;
import com.sina.mail.MailApp;
import com.sina.mail.controller.applocker.AppLockerExt;
import com.sina.mail.newcore.compose.ComposeIntentsKtKt;
import com.sina.mail.controller.login.LoginActivity;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity;

import com.sina.mail.model.proxy.AccountProxy;
import com.sina.mail.newcore.migration.MigrationToMailCoreActivity;
import app.account.SettingsMenuBuilder;
import com.sina.lib.common.OneShotBundle;
import app.mail.net.LogicLogger;
import app.ui.MessageListIntents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("Registered")
public class EntryActivity extends SMBaseActivity {

    /** The migration is offered once a start: closed after a failure, it comes again at the next start. */
    private boolean migrationOffered;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        MailApp.getInstance2().resumedActivity = this;
    }

    public final void clearPushMessage() {
        OneShotBundle oneShotBundle = BaseApp.Companion.getInstance().getOneShotBundle();
        Bundle bundles = oneShotBundle.bundle;
        if (bundles.containsKey("PushMsg")) {
            bundles.remove("PushMsg");
        }
    }

    @SuppressWarnings("UnusedAssignment")
    public void routeByState() {
        Log.i("MailApp", "EntryActivity route");

        Intent intent = null;

        // Go to the privacy consent; the guide follows once it is accepted
        if (!SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted()) {
            launchActivity(new Intent(this, PrivacyProtocolActivity.class), 0);
            return;
        }

        // Go to guide

        Boolean guideShown = SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "guide_shown_1");
        if (!guideShown) {
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "guide_shown_1", true);
            intent = new Intent(this, GuideActivity.class);
            launchActivity(intent, 0);
            return;
        }

        // Accounts of the older store (greenDAO, sinamail.db) go to MailCore first; the migration
        // deletes that store once they stand there.
        if (!migrationOffered && getDatabasePath("sinamail.db").exists()
                && MailApp.getInstance2().daoSession.getGDAccountDao().count() > 0) {
            migrationOffered = true;
            launchActivity(new Intent(this, MigrationToMailCoreActivity.class), 0);
            return;
        }

        // The app lock arms on each start (and watches for returns from the background).
        AppLockerExt.onAppLaunch();

        // The accounts are those the sign-in stores (MailCore's repository, which the inbox
        // reads); the store is read off the main thread and the route goes on there.
        new Thread(() -> {
            List<?> accounts = AccountProxy.getAllAccounts();
            runOnUiThread(() -> routeByAccounts(accounts));
        }).start();
    }

    private void routeByAccounts(List<?> accounts) {
        Intent intent;

        // Go to compose or message list

        if (accounts.size() > 0) {
            Intent oldIntent = getIntent();

            boolean activeComposeActivity = oldIntent.getBooleanExtra("activeComposeActivity", false);
            if (activeComposeActivity) {
                // A new mail of the current mailbox (MailCore's), as the inbox's 写邮件 opens it.
                intent = ComposeIntentsKtKt.blockingNewMailIntent(this);
                launchActivity(intent, 0);
                overridePendingTransition(0, 0);

                oldIntent.putExtra("activeComposeActivity",false);
                clearPushMessage();
            } else {
                intent = MessageListIntents.INSTANCE.createIntentWithCondition(
                        this,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null);
                if (intent == null) {
                    return;
                }
                // Files, text or a mailto address shared into the app go on to the inbox, which
                // opens the compose screen with them (as EntryActivity.kt did).
                String action = oldIntent.getAction();
                if (Intent.ACTION_SEND_MULTIPLE.equals(action) && oldIntent.getType() != null) {
                    ArrayList<Uri> shareDataUri = oldIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (shareDataUri != null) {
                        intent.putExtra("kShareFile", shareDataUri);
                    }
                } else if (Intent.ACTION_SEND.equals(action) && oldIntent.getType() != null) {
                    String text = oldIntent.getStringExtra(Intent.EXTRA_TEXT);
                    if (text == null || text.isEmpty()) {
                        Uri uri = oldIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (uri != null) {
                            ArrayList<Uri> shareDataUri = new ArrayList<>();
                            shareDataUri.add(uri);
                            intent.putExtra("kShareFile", shareDataUri);
                        }
                    } else {
                        intent.putExtra("kShareText", text);
                    }
                } else if (Intent.ACTION_SENDTO.equals(action) && "mailto".equals(oldIntent.getScheme())) {
                    if (oldIntent.getData() == null) {
                        return;
                    }
                    intent.putExtra("kShareUri", oldIntent.getData());
                }
                launchActivity(intent, 0);
            }
        } else {
            clearPushMessage();
            // Go to login
            intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("bottomActivity", true);
            launchActivity(intent, 0);
        }
    }

    @Override
    public void onResume() {
        LogicLogger.getInstance().logTagged("EntryActivity-onResume", null);
        super.onResume();

        Log.i("MailApp", "EntryActivity onResume");

        routeByState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
