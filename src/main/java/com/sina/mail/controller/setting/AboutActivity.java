/*
 * Shows the About screen: version text, a build number and the launcher icon with rounded corners.
 * The base activity supplies the layout from getLayoutId and runs initActivity. The three view
 * fields are filled by AboutActivity_ViewBinding, which also holds the click handlers for the
 * screen's buttons.
 */
package com.sina.mail.controller.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;

import app.util.Dimens;

public class AboutActivity extends SMBaseActivity {

    @BindView(R.id.tv_about_version) public TextView tvVersion;
    @BindView(R.id.tv_version_code) public TextView tvVersionCode;
    @BindView(R.id.tos_iv)
    public ImageView mImageView;

    @SuppressLint("CheckResult")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // toolbar comes from the base activity; it must be set as the action bar before
        // getSupportActionBar can return it.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.settings_about);

        // The version number and build number are fixed text, not read from the package.
        tvVersion.setText(getString(R.string.app_name) + " 1.8.9");
        tvVersionCode.setText("（885）");


        // Corner radius is 5dp converted to pixels for the current screen density.
        RequestOptions options = new RequestOptions();
        options.transform(
                new RoundedCorners(Dimens.dpToPx(this ,5f) ));

        // The icon is loaded at 300 by 300 pixels, whatever the size of the ImageView.
        Glide.with(this)
                .load(R.mipmap.ic_launcher_1)
                .apply(options)
                .override(300,300)
                .into(mImageView);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_about;
    }



}
