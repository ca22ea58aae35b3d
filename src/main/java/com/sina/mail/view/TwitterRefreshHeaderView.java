/*
 * Header for a pull-to-refresh layout that responds to the layout's callbacks by switching which
 * of an arrow, a progress bar and a result icon is visible. While dragging, the arrow flips up or
 * down as the pull distance crosses headerHeight, and the label shows the last sync time if one
 * was set. On completion, the icon and label follow the succeed flag, so setSucceed must be called
 * before onComplete. onReset and onRefresh then restore or replace these visibilities.
 */
package com.sina.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.sina.lib.common.util.DateUtils;
import com.sina.mail.free.R;

import java.util.Date;

public class TwitterRefreshHeaderView extends SwipeRefreshHeaderLayout{

    public TextView refreshText;
    public ImageView arrowView, resultView;
    public ProgressBar progressBar;

    public Date lastSyncDate;
    public boolean succeed; //是否刷新成功

    /**
     * Tracks which way the arrow points, so each rotation animation starts once per threshold
     * crossing rather than on every move.
     */
    public boolean arrowUp = false;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    public final int headerHeight;

    public final Animation rotateUpAnim;

    public final Animation rotateDownAnim;


    public void setLastSyncDate(String times){
        // times must hold epoch milliseconds as decimal digits; otherwise, including when it is
        // null, Long.valueOf throws NumberFormatException.
        lastSyncDate = new Date(Long.valueOf(times));
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    {
        // Instance initializers run after super() returns and before the rest of the constructor
        // body, so getResources() can be used here.
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);
    }

    @Override
    public final void onReset() {
        arrowUp = false;
        resultView.setVisibility(INVISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public final void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            arrowView.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
            resultView.setVisibility(INVISIBLE);
            // Example with headerHeight 100: at y 120 rotateUpAnim starts once; dropping to 90
            // starts rotateDownAnim and rewrites the label; at exactly 100 neither the arrow nor
            // the label changes.
            if (y > headerHeight) {
                if(!arrowUp) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    arrowUp = true;
                }
            } else if (y < headerHeight) {
                if(arrowUp) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    arrowUp = false;
                }
                // This is the pull-to-refresh prompt, shown when no sync date has been set.
                String val = "下拉刷新";
                if(lastSyncDate != null){
                    val = "上次刷新时间：" + DateUtils.formatTime(lastSyncDate.getTime(), " a hh:mm");
                }
                refreshText.setText(val);
                refreshText.forceLayout();
            }
        }
    }

    @Override
    public final void onComplete() {
        arrowUp = false;
        resultView.setImageResource(succeed ? R.drawable.ic_checkmark : R.drawable.ic_wrongmark);
        resultView.setVisibility(VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        refreshText.setText(succeed ? "刷新完成" : "刷新失败");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // These child views come from the inflated layout. The callbacks above use them without
        // null checks, so these ids must exist in that layout.
        refreshText = (TextView) findViewById(R.id.tvRefresh);
        arrowView = (ImageView) findViewById(R.id.ivArrow);
        resultView = (ImageView) findViewById(R.id.ivResult);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public final void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public final void onRefresh() {
        resultView.setVisibility(INVISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public final void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

}
