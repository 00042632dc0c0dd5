/*
 * Receives from ImagePicker the file path of a picked or cropped image.
 */
package com.brironia;

public interface PictureCallback {
    public void cropPictureFinish(String path);

    public void selectPictureFinish(String path);
}
