package com.ypx.imagepicker.views;

/** Stand-in for the image picker library: colours and view makers of the picker's screens. */
public class PickerUiConfig {
    public int pickerBackgroundColor;
    public int singleCropBackgroundColor;
    public int previewBackgroundColor;
    /** Where the folder list opens from: 0 top, 1 bottom. */
    public int folderListOpenDirection;
    public int folderListOpenMaxMargin;
    public boolean showStatusBar;
    public int statusBarColor;
    public int videoPauseIconRes;
    public int folderListBackgroundColor;
    public PickerUiProvider pickerUiProvider;
}
