/*
 * No setting in this class is read by the stub's system-picker pick, so changing any of them
 * leaves the pick as it is.
 */
package com.ypx.imagepicker.bean.selectconfig;

/** Stand-in for the image picker library: the choices of a multi pick. */
public class MultiSelectConfig extends BaseSelectConfig {
    private boolean preview = true;
    private boolean canPreviewVideo = true;
    private boolean singlePickImageOrVideoType;
    private boolean showOriginalCheckBox;
    private boolean defaultOriginal;
    /** 0: any number up to the maximum. */
    private int selectMode;

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isCanPreviewVideo() {
        return canPreviewVideo;
    }

    public void setCanPreviewVideo(boolean canPreviewVideo) {
        this.canPreviewVideo = canPreviewVideo;
    }

    public boolean isSinglePickImageOrVideoType() {
        return singlePickImageOrVideoType;
    }

    public void setSinglePickImageOrVideoType(boolean singlePickImageOrVideoType) {
        this.singlePickImageOrVideoType = singlePickImageOrVideoType;
    }

    public boolean isShowOriginalCheckBox() {
        return showOriginalCheckBox;
    }

    public void setShowOriginalCheckBox(boolean showOriginalCheckBox) {
        this.showOriginalCheckBox = showOriginalCheckBox;
    }

    public boolean isDefaultOriginal() {
        return defaultOriginal;
    }

    public void setDefaultOriginal(boolean defaultOriginal) {
        this.defaultOriginal = defaultOriginal;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
