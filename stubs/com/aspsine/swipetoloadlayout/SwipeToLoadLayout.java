/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry
 * serves: the members the app calls, written from its callers.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a refresh header (id swipe_refresh_header, or the child that is a SwipeRefreshTrigger), the
 * content (swipe_target) and a load-more footer (swipe_load_more_footer, or the SwipeLoadMoreTrigger child), stacked vertically. Pulling the content down past its top
 * refreshes, pulling it up past its end loads more; the header or footer shows while it runs, and
 * setRefreshing(false) / setLoadingMore(false) end it.
 */
public class SwipeToLoadLayout extends LinearLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float dragRatio = 0.5f;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The child of that id, or else the direct child that is a header or footer of that kind. */
    private View child(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        Class<?> kind = name.equals("swipe_refresh_header") ? SwipeRefreshTrigger.class : SwipeLoadMoreTrigger.class;
        for (int i = 0; v == null && !name.equals("swipe_target") && i < getChildCount(); i++) {
            if (kind.isInstance(getChildAt(i))) {
                v = getChildAt(i);
            }
        }
        return v;
    }

    private SwipeTrigger header() {
        View v = child("swipe_refresh_header");
        return v instanceof SwipeTrigger ? (SwipeTrigger) v : null;
    }

    private SwipeTrigger footer() {
        View v = child("swipe_load_more_footer");
        return v instanceof SwipeTrigger ? (SwipeTrigger) v : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header and footer stay GONE until a refresh or load starts, so they take no room in
        // the vertical stack; the library instead lays them out beyond the content's edges and
        // reveals them as the content slides.
        show("swipe_refresh_header", false);
        show("swipe_load_more_footer", false);
    }

    private void show(String name, boolean shown) {
        View v = child(name);
        if (v != null) {
            v.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** How much of a finger's pull moves the content (0..1). */
    public void setDragRatio(float ratio) {
        dragRatio = ratio;
    }

    public void setRefreshing(boolean on) {
        if (on == refreshing) {
            return;
        }
        refreshing = on;
        SwipeTrigger h = header();
        if (on) {
            show("swipe_refresh_header", true);
            if (h != null) {
                h.onPrepare();
                h.onRelease();
            }
            if (h instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) h).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            if (h != null) {
                h.onComplete();
                h.onReset();
            }
            show("swipe_refresh_header", false);
        }
    }

    public void setLoadingMore(boolean on) {
        if (on == loadingMore) {
            return;
        }
        loadingMore = on;
        SwipeTrigger f = footer();
        if (on) {
            show("swipe_load_more_footer", true);
            if (f != null) {
                f.onPrepare();
                f.onRelease();
            }
            if (f instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) f).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            if (f != null) {
                f.onComplete();
                f.onReset();
            }
            show("swipe_load_more_footer", false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = child("swipe_target");
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (refreshing || loadingMore || target == null) {
                    break;
                }
                if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
                    return true;
                }
                if (-dy > touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike the library, which slides the content with the finger, this stub moves no view
        // during a drag. It only passes the pull, scaled by dragRatio, to the header or footer
        // through onMove. On release it starts a refresh or load only if that scaled value passes
        // the touch slop; for example, a 40 px pull at ratio 0.5 counts as 20.
        int pulled = (int) ((ev.getY() - downY) * dragRatio);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                SwipeTrigger t = pulled > 0 ? header() : footer();
                if (t != null) {
                    t.onMove(pulled, false, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (pulled > touchSlop && refreshEnabled) {
                    setRefreshing(true);
                } else if (-pulled > touchSlop && loadMoreEnabled) {
                    setLoadingMore(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return true;
        }
    }
}
