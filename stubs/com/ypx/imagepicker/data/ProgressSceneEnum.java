package com.ypx.imagepicker.data;

/** Stand-in for the image picker library: what a progress dialog waits for. */
public enum ProgressSceneEnum {
    crop, loadMediaItem, loadMediaSet
}
