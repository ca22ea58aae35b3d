/*
 * Updates the toolbar while the read screen scrolls. At the top it has no elevation and an empty
 * title. Once scrolled down it gains about 2dp of elevation and shows the message subject.
 */
package app.readmail.listener;

import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.model.dao.GDMessage;

public final class ReadMailScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final ReadMailActivity activity;

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY,
                                     int oldScrollX, int oldScrollY) {
        Toolbar toolbar = this.activity.toolbar;
        if (toolbar != null) {
            // Only a positive vertical offset counts as scrolled; horizontal offsets are ignored.
            boolean scrolled = scrollY > 0;
            int elevation = 0;
            if (scrolled) {
                // 2dp, rounded to pixels and never less than 1px
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, this.activity.getResources().getDisplayMetrics());
                // At density 1.5, 3.0px gives 3. At density 0.2, 0.4px rounds to 0 and is raised
                // to 1.
                elevation = (int) (px >= 0.0F ? px + 0.5F : px - 0.5F);
                if (elevation == 0) {
                    elevation = 1;
                }
            }
            ViewCompat.setElevation(toolbar, elevation);
            GDMessage message;
            String subject;
            // The short-circuit reads message and subject only when scrolled. A missing message or
            // a null subject falls back to an empty title.
            if (!scrolled || (message = this.activity.message) == null || (subject = message.getSubject()) == null) {
                subject = "";
            }
            toolbar.setTitle(subject);
        }
    }

    public ReadMailScrollListener(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
