/*
 * PopupWindow whose content is a RecyclerView built from the given adapter and layout manager. It
 * spans the full width, wraps its height and takes focus. A touch outside closes it through
 * PopupOutsideTouchListener.
 */
package app.compose.listeners;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.free.R;

public class RecyclerPopupWindow extends PopupWindow {
    public Activity activity;
    public RecyclerView recyclerView;

    public RecyclerPopupWindow(Activity activity, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the popup window becomes the only container of this
        // layout.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_recycler_popup, (ViewGroup) null, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_popup);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Color 0 gives a transparent background behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches reach this interceptor as ACTION_OUTSIDE because setOutsideTouchable is
        // true above.
        setTouchInterceptor(new PopupOutsideTouchListener(this));
        setAnimationStyle(R.style.popup_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
