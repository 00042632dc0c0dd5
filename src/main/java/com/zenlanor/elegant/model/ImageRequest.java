package com.zenlanor.elegant.model;

import com.android.volley.custom.RecyclingImageView;

/** One image to show: the view, the image's url or file key, the wanted size and a placeholder. */
public class ImageRequest {
    /**
     * The view the image is shown in; url may be a web url or a file key.
     */
    public final RecyclingImageView view;
    public final String url;
    public final int width;
    public final int height;
    /**
     * Placeholder resource shown while the image is not there.
     */
    public final int defaultResId;

    public ImageRequest(RecyclingImageView view, String url, int width, int height, int defaultResId) {
        this.view = view;
        this.url = url;
        this.width = width;
        this.height = height;
        this.defaultResId = defaultResId;
    }
}
