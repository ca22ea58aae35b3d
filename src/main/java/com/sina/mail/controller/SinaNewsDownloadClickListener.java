package com.sina.mail.controller;

import android.view.View;

import butterknife.internal.DebouncingClickListener;

public final class SinaNewsDownloadClickListener extends DebouncingClickListener {
	public SinaNewsDownloadClickListener(CommonWebViewActivity commonWebViewActivity) {
		this.activity = commonWebViewActivity;
	}

	private final CommonWebViewActivity activity;

	@Override
	public final void doClick(View view) {
		activity.onSinaNewsDownLoadClick(view);
	}
}
