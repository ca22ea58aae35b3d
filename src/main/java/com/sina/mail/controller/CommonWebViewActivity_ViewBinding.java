/*
 * Binds CommonWebViewActivity's views from the given source view. It fills flContainer and sends
 * clicks on the download image to onSinaNewsDownLoadClick through a DebouncingOnClickListener,
 * which ignores rapid repeat clicks.
 */
package com.sina.mail.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
	@UiThread
	public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
		// findRequiredView throws when the id is absent from the layout, so both views must exist
		// in it.
		target.flContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_tos_container, "field 'flContainer'"), R.id.fl_tos_container, "field 'flContainer'", FrameLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.img_sina_news_download, "field 'mSinaNewsDownloadImg' and method 'onSinaNewsDownLoadClick'");
		// The cast only checks that the view is an ImageView; the click listener is set on the
		// view itself.
		ImageView sinaNewsDownloadImg = Utils.castView(view, R.id.img_sina_news_download, "field 'mSinaNewsDownloadImg'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSinaNewsDownLoadClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		// no references to the target are held
	}
}
