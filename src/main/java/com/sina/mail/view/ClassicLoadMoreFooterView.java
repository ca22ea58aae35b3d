/*
 * Footer for pull-up loading that swaps its prompt text, progress bar and result icon as the base
 * layout reports each stage: prepare, move, load, complete and reset. The caller must set succeed
 * through setSucceed before onComplete runs, because onComplete reads it to pick the finished text
 * and icon.
 */
package com.sina.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.sina.mail.free.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    public int footerHeight;
    public TextView loadMoreText;
    public ImageView resultIcon;
    public ProgressBar progressBar;

    public boolean succeed;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pull distance at which onMove switches its prompt text.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every callback below uses these three views, so the layout inflated into this view must
        // contain these ids.
        loadMoreText = ((TextView) findViewById(R.id.tvLoadMore));
        resultIcon = ((ImageView) findViewById(R.id.ivResult));
        progressBar = ((ProgressBar) findViewById(R.id.progressbar));
    }

    @Override
    public void onPrepare() {
        resultIcon.setVisibility(INVISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(INVISIBLE);
        loadMoreText.setText(succeed ? "加载完成" : "加载失败");
        resultIcon.setVisibility(VISIBLE);
        resultIcon.setImageResource( succeed ? R.drawable.ic_checkmark : R.drawable.ic_wrongmark );
    }

    @Override
    public void onLoadMore() {
        loadMoreText.setText("正在加载");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int i, boolean isComplete, boolean automatic) {
        // Text and icons change only while isComplete is false, so the finished result shown by
        // onComplete stays in place.
        if (!isComplete) {
            resultIcon.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            // The offset is negated before the comparison: with footerHeight 60, an i of -80 gives
            // 80, which reaches 60 and shows the first text, while an i of -30 shows the second.
            loadMoreText.setText(-i >= footerHeight ? "加载更多" : "上拉加载");
        }
    }

    @Override
    public void onRelease() {

    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    @Override
    public void onReset() {
        // Only the icon is hidden here; the text and progress bar stay as they were until onMove
        // or onLoadMore sets them again.
        resultIcon.setVisibility(INVISIBLE);
    }


}
