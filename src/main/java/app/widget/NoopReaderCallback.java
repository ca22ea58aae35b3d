/*
 * A shared TbsReaderView.ReaderCallback that ignores every action code, data and extra it
 * receives.
 */
package app.widget;

import com.sina.lib.common.widget.DocumentReader;
import com.tencent.smtt.sdk.TbsReaderView;

public final class NoopReaderCallback implements TbsReaderView.ReaderCallback {

    /**
     * The class holds no state, so one instance can serve all callers.
     */
    public static final NoopReaderCallback instance = new NoopReaderCallback();

    @Override
    public final void onCallBackAction(Integer code, Object data, Object extra) {
        int initialState = DocumentReader.INITIAL_STATE;
    }
}
