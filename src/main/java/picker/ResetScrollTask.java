/*
 * Runnable that, when run, sets the given DateTimePickerView's scrollState field back to 0.
 */
package picker;

import com.sina.mail.view.timepicker.DateTimePickerView;

public final class ResetScrollTask implements Runnable {

    public final DateTimePickerView pickerView;

    public ResetScrollTask(DateTimePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void run() {
        this.pickerView.scrollState = 0;
    }
}
