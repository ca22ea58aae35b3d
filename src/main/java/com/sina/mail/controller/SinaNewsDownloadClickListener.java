/*
 * Passes clicks on a view to the owning web-view activity's news-download handler, with rapid
 * repeat taps filtered out by ButterKnife's debouncing base class.
 */
package com.sina.mail.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SinaNewsDownloadClickListener extends DebouncingOnClickListener {
	public SinaNewsDownloadClickListener(CommonWebViewActivity commonWebViewActivity) {
		this.activity = commonWebViewActivity;
	}

	private final CommonWebViewActivity activity;

	/**
	 * The base class calls this only for clicks that get past its debounce check.
	 */
	@Override
	public final void doClick(View view) {
		activity.onSinaNewsDownLoadClick(view);
	}
}
