package com.brironia;

/**
 * Receives absolute file paths from ImagePicker.onActivityResult.
 */
public interface PictureCallback {
    public void cropPictureFinish(String str);

    public void selectPictureFinish(String str);
}
