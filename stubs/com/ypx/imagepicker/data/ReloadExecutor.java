package com.ypx.imagepicker.data;

/** Stand-in for the image picker library: reloads the picker's grid. */
public interface ReloadExecutor {
    void reloadPickerWithList();
}
