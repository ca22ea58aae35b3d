package com.ypx.imagepicker.bean;

import java.util.ArrayList;

/** Stand-in for the image picker library: a folder of media, by name. */
public class ImageSet {
    public String id;
    public String name;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
}
