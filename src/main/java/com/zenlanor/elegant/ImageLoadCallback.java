package com.zenlanor.elegant;

import android.widget.ImageView;

import com.android.store.model.BaseInfo;
import com.android.volley.custom.ImageLoader;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.model.ThemeTag;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * Paints the view only when its tag still matches tagKey, so a recycled view never shows an image
 * that was requested for an earlier item.
 */
public final class ImageLoadCallback implements ImageLoader.ImageListener {
    private RecyclingImageView imageView;
    private int defaultResId;
    private int errorResId;
    private String tagKey;
    // The view's tag when the load was asked for; an error is painted only while the view keeps it.
    private Object tag;
    private int mode;

    public ImageLoadCallback(final RecyclingImageView imageView, final int defaultImageResId,
            final int errorImageResId, final String tagKey) {
        // Mode 0 matches no case below, so the key stays null and no response is drawn until
        // setMode picks 0x10, 0x20 or 0x30.
        this.mode = 0;
        this.imageView = imageView;
        this.defaultResId = defaultImageResId;
        this.errorResId = errorImageResId;
        this.tagKey = tagKey;
        this.tag = imageView != null ? imageView.getTag() : null;
    }

    public final void setMode(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // An errorResId of 0 means there is no error image, and the view keeps what it shows; so
        // does a view that was given another item since.
        if (this.imageView != null && this.errorResId != 0 && this.imageView.getTag() == this.tag) {
            try {
                this.imageView.setImageResource(this.errorResId);
            } catch (OutOfMemoryError e) { /* Ignore */
            }
        }
    }

    @Override
    public final void onResponse(final ImageLoader.ImageContainer response) {
        String key = null;
        // The mode tells which kind of tag the view carries.
        switch (this.mode) {
            case 0x10:
                // The theme lists, the local wallpapers, the wallpaper categories and the store's
                // lists all use this mode, so the tag is read by its type.
                Object tag = this.imageView.getTag();
                if (tag instanceof ThemeTag) {
                    key = ((ThemeTag) tag).getThemeId();
                } else if (tag instanceof WallPaperUnit) {
                    key = ((WallPaperUnit) tag).tag;
                } else if (tag instanceof WallPaperCategoryModel) {
                    key = ((WallPaperCategoryModel) tag).imageUrl;
                } else if (tag instanceof BaseInfo) {
                    key = ((BaseInfo) tag).getImageUrl();
                }
                break;

            case 0x20:
                key = ((WallPaperUnit) this.imageView.getTag()).tag;
                break;

            case 0x30:
                key = (String) this.imageView.getTag();
                break;

        }
        try {
            if (this.tagKey != null && this.tagKey.equals(key)) {
                // A response without a drawable falls back to defaultResId, if one is set.
                if (response.getDrawable() != null) {
                    this.imageView.setImageDrawable(response.getDrawable());
                } else if (this.defaultResId != 0) {
                    this.imageView.setImageResource(this.defaultResId);
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public final ImageView getImageView() {
        return this.imageView;
    }

}
