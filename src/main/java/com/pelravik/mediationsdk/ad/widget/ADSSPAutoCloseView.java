/*
 * Close button overlay for an ad that shows a countdown text and ring and reports to one
 * AutoCloseListener. A tap calls onClose, and when the countdown runs out the timer calls onSkip.
 * An autoClose of 0 turns the countdown off and leaves only the tap. start runs the timer and
 * ring, and stop cancels both. Detaching from the window calls release, which stops the countdown
 * and drops the timer and listener.
 */
package com.pelravik.mediationsdk.ad.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelravik.mediationsdk.R;
import com.pelravik.mediationsdk.biz.widget.RingCountDownView;

/**
 * 自动关闭广告
 */
public class ADSSPAutoCloseView extends FrameLayout {
    public TextView countdownText;
    public RingCountDownView ringView;
    public View closeView;
    public CountDownTimer countdownTimer;
    public final boolean countdownEnabled;
    public AutoCloseListener autoCloseListener;

    public ADSSPAutoCloseView(@NonNull Context context, int autoClose) {
        super(context);

        int countdown = autoClose;
        if (autoClose == 0) {
            countdownEnabled = false;
        } else {
            countdownEnabled = true;
        }
        if (countdownEnabled) {
            // 倒计时至少 3 秒
            countdown = autoClose < 3 ? 3 : autoClose;
        }

        // A nonzero autoClose below 3, including a negative one, is raised to 3, and then one
        // second is added, so autoClose 1 gives 4 seconds and autoClose 5 gives 6.
        final int seconds = countdown + 1;
        closeView = LayoutInflater.from(getContext()).inflate(R.layout.rfmediation_auto_close_view, this, true);

        countdownText = closeView.findViewById(R.id.rfmediation_tv_auto_close_text);
        ringView = closeView.findViewById(R.id.rfmediation_rcd_ring_bg);
        if (countdownEnabled) {
            ringView.setCountdownTime(seconds);
            countdownText.setText(("点击关闭广告 " + seconds + "S"));
        } else {
            countdownText.setText("点击关闭广告");
        }

        // The listener is on the whole view, so a tap on the overlay closes the ad whether or not
        // the countdown is running.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoCloseListener != null) {
                    autoCloseListener.onClose();
                }
            }
        });

        if (countdownEnabled) {
            this.countdownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countdownText != null) {
                        // The remaining time is cut down to whole seconds, so 4300 ms shows 4S.
                        countdownText.setText(("点击关闭广告 " + (int) (millisUntilFinished / 1000) + "S"));
                    }
                }

                @Override
                public void onFinish() {
                    if (autoCloseListener != null) {
                        autoCloseListener.onSkip();
                    }
                }
            };
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void release() {
        stop();
        // After release, start only restarts the ring because the timer is gone, so the view
        // cannot fire onSkip again.
        countdownTimer = null;
        autoCloseListener = null;
    }

    /**
     * 关闭广告事件监听.
     *
     * @param autoCloseListener 监听接口
     */
    public void setAutoCloseListener(AutoCloseListener autoCloseListener) {
        this.autoCloseListener = autoCloseListener;
    }

    /**
     * 开始自动关闭倒计时
     */
    public void start() {
        if (countdownEnabled && countdownTimer != null) {
            // Cancelling first lets a repeated start begin again from the full duration.
            countdownTimer.cancel();
            countdownTimer.start();
        }
        if (countdownEnabled && ringView != null) {
            ringView.startCountdown();
        }
    }

    /**
     * 停止自动关闭倒计时
     */
    public void stop() {
        if (countdownEnabled && countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownEnabled && ringView != null) {
            ringView.stopCountdown();
        }
    }

    public interface AutoCloseListener {
        /**
         * 倒计时结束事件.
         */
        void onSkip();

        /**
         * 点击关闭事件
         */
        void onClose();
    }
}
