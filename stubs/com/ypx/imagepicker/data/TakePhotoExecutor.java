package com.ypx.imagepicker.data;

/** Stand-in for the image picker library: starts the camera from the picker. */
public interface TakePhotoExecutor {
    void takePhoto();
}
