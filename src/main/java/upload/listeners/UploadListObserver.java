/*
 * Observer that passes each emitted list straight to the upload fragment adapter's setList, cast
 * to a raw List with no check of element types.
 */
package upload.listeners;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.transfer.upload.UploadFragment;

import java.util.List;

public final class UploadListObserver implements Observer {
    public final UploadFragment fragment;

    public UploadListObserver(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.getAdapter().setList((List) obj);
    }
}
