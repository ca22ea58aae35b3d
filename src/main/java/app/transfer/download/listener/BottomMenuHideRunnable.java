/*
 * When run, shows the download fragment's bottom menu bar. It reads the fragment's bar field at
 * that moment and does nothing if it is still null.
 */
package app.transfer.download.listener;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.transfer.download.DownloadFragment;

public final class BottomMenuHideRunnable implements Runnable {
    public final DownloadFragment fragment;

    public BottomMenuHideRunnable(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public final void run() {
        DownloadFragment downloadFragment = this.fragment;
        BottomMenuBar bottomMenuBar = downloadFragment.bottomMenuBar;
        if (bottomMenuBar != null) {
            bottomMenuBar.show();
        }
    }
}
