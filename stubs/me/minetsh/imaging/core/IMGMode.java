// Stand-in for the image editor library me.minetsh.imaging (not served by a registry): the edit
// modes the app's CustomImageEditView switches between.
package me.minetsh.imaging.core;

public enum IMGMode {
    NONE, CLIP, MOSAIC
}
