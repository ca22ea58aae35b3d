/*
 * Turns the pull-down gesture on the compose page into minimizing. The pull frame first calls
 * checkCanDoRefresh, which lets a pull start only when the relevant view is at its top. That view
 * is the address suggestion list if it is visible, and the main scroll view otherwise. When the
 * pull completes, onRefreshBegin logs an analytics event and passes "minimize" to evaluateJs.
 */
package app.compose.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.mail.controller.compose.MessageComposeActivity;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 在{@link #checkCanDoRefresh(PtrFrameLayout, View, View)} 中决策展示Header，在{@link #onRefreshBegin(PtrFrameLayout)} 中处理Header下拉操作.
 * 是否展开根据联系人地址列表 scrollY 或者 mScrollView scrollY 两种情况.
 */
public class MinimizeRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    public final MessageComposeActivity activity;

    public MinimizeRefreshHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        MobclickAgent.onEvent(activity, "write_minimize_drop", "写信页-最小化-下拉");
        activity.evaluateJs("minimize");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean visible = false;
        if (activity.mAddressSuggestionView.getVisibility() == View.VISIBLE) {
            LinearLayoutManager layout = (LinearLayoutManager) activity.mAddressSuggestionView.getLayoutManager();
            // 第一个可见的条目
            int firstVisibleItem = layout.findFirstVisibleItemPosition();
            View firstView = layout.findViewByPosition(firstVisibleItem);
            // 当第一个条目的高度 * 第一个可见的条目个数  减去 第一个可见的条目的top 为是否滑动到了顶部的值
            int value = firstVisibleItem * firstView.getHeight() - firstView.getTop();
            visible = 0 == value;
        } else {
            // This branch is used only while the suggestion list is hidden; when the list is
            // shown, the scroll view's position is not consulted.
            visible = activity.mScrollView.getScrollY() == 0;
        }

        return visible;
    }
}
