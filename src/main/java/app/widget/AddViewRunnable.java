/*
 * When run, adds the view returned by the reader's getReaderView to that same reader as a child,
 * with match-parent width and height.
 */
package app.widget;

import android.widget.LinearLayout;

import com.sina.lib.common.widget.DocumentReader;

public final class AddViewRunnable implements Runnable {

    /**
     * Both the parent that receives the view and the source of that view.
     */
    public final DocumentReader reader;

    public AddViewRunnable(DocumentReader reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        int initialState = DocumentReader.INITIAL_STATE;
        // readerView fills the reader.
        reader.addView(reader.getReaderView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
