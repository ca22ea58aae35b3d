/*
 * Runnable that calls refresh() on the picker view's delegate on whichever thread runs it.
 */
package picker;

import com.sina.mail.view.timepicker.DateTimePickerView;

public final class ViewRefreshTask implements Runnable {

    public final DateTimePickerView pickerView;

    public ViewRefreshTask(DateTimePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void run() {
        this.pickerView.delegate.refresh();
    }
}
