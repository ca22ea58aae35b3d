package com.ypx.imagepicker;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Stand-in for the image picker library (no registry serves it). A pick goes to the system's
 * content picker for the configured media types; the chosen items come back to the listener.
 */
public final class ImagePicker {
    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
