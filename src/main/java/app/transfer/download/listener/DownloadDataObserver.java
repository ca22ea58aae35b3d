/*
 * Passes each list emitted by the observed LiveData straight to the download adapter's E method. A
 * value that is not a List makes the cast fail.
 */
package app.transfer.download.listener;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.transfer.download.DownloadFragment;

import java.util.List;

public final class DownloadDataObserver implements Observer {

    public final DownloadFragment fragment;

    public DownloadDataObserver(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        DownloadFragment fragment = this.fragment;
        List list = (List) o;
        fragment.downloadAdapter.E(list);
    }
}
