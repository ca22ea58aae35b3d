/*
 * Toggles whether the preview's current image is in the selection list, refuses additions once the
 * configured maximum count is reached, and then tells the view that the selection changed.
 */
package app.filepicker.style.listener;

import android.view.View;

import com.sina.mail.lib.filepicker.style.CustomPreviewControllerView;

public class PreviewSelectClickListener implements View.OnClickListener {

    public final CustomPreviewControllerView view;

    public PreviewSelectClickListener(CustomPreviewControllerView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CustomPreviewControllerView viewer = view;
        if (viewer.selectList.contains(viewer.currentImageItem)) {
            viewer.selectList.remove(viewer.currentImageItem);
        } else {
            // At the limit the presenter shows an over-limit tip and the method returns without a
            // change notice; for example, with a maximum of 9 and 9 already selected, a tenth
            // image is refused.
            if (view.selectList.size() >= view.selectConfig.getMaxCount()) {
                viewer.presenter.overMaxCountTip(viewer.getContext(), view.selectConfig.getMaxCount());
                return;
            }
            if (!viewer.selectList.contains(viewer.currentImageItem)) {
                viewer.selectList.add(viewer.currentImageItem);
                // A new selection takes the current preview index as its select index, and the
                // selected bar is shown if it was hidden.
                viewer.currentImageItem.setSelectIndex(viewer.currentIndex);
                if (view.selectedBar.getVisibility() == View.GONE) {
                    view.showSelectedBar();
                }
            }
        }
        view.notifySelectChanged();
    }
}
