/*
 * A local theme tile that inflates its layout into itself and holds the preview image, progress
 * text and background, description and a corner button. The corner shows either a delete button
 * tagged with the item's position or an apply badge with no listener. setProgress reveals
 * previewBitmap into resultBitmap through the public canvas field. Callers assign that field along
 * with both bitmaps, and drawing happens only once resultBitmap is set.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.android.volley.custom.RecyclingImageView;

public class ThemeLocalItem extends RelativeLayout {
    private ImageView cornerView;
    public Canvas canvas;
    private Context context;
    public TextView descriptionText;
    public int percent;
    public Bitmap previewBitmap;
    public ImageView progressBackground;
    public TextView progressText;
    /**
     * Percentage still to download; it sets the top edge of the revealed region.
     */
    public int remaining;
    public Bitmap resultBitmap;
    public RecyclingImageView themeImage;

    public ThemeLocalItem(Context context) {
        super(context);
        this.context = context;
        View inflate = View.inflate(this.context, R.layout.theme_local_item, this);
        this.cornerView = (ImageView) inflate.findViewById(R.id.right_corner);
        this.themeImage = (RecyclingImageView) inflate.findViewById(R.id.theme_image);
        this.progressBackground = (ImageView) inflate.findViewById(R.id.progress_round_bg);
        this.progressText = (TextView) inflate.findViewById(R.id.progress_text);
        this.descriptionText = (TextView) inflate.findViewById(R.id.theme_description);
    }

    /**
     * total is the size and done the amount downloaded; the colored preview is revealed upward
     * over the bitmap behind canvas as the download goes on.
     */
    public final void setProgress(long total, long done) {
        if (total > 0) {
            this.percent = (int) ((100 * done) / total);
            // Without resultBitmap only percent changes, and neither the image nor the text is
            // updated.
            if (this.resultBitmap != null) {
                this.remaining = (int) (((total - done) * 100) / total);
                this.canvas.save();
                // Only rows from remaining percent of the height to the bottom are drawn: height
                // 400 at 25 percent done clips from row 300, so the preview grows upward.
                this.canvas.clipRect(0, (this.previewBitmap.getHeight() * this.remaining) / 100, this.previewBitmap.getWidth(), this.previewBitmap.getHeight());
                this.canvas.drawBitmap(this.previewBitmap, 0.0f, 0.0f, null);
                // Restoring drops the clip so it does not carry over to the next call's wider
                // region.
                this.canvas.restore();
                this.themeImage.setImageBitmap(this.resultBitmap);
                this.progressText.setText(this.percent + "%");
            }
        }
    }

    public final void hideProgress() {
        this.progressBackground.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
    }

    public final void showDelete(int position, View.OnClickListener onClickListener) {
        this.cornerView.setVisibility(View.VISIBLE);
        this.cornerView.setImageResource(R.drawable.local_delete_btn);
        // The tag carries the position so one shared listener can tell which item's delete was
        // tapped.
        this.cornerView.setTag(Integer.valueOf(position));
        this.cornerView.setOnClickListener(onClickListener);
    }

    public final void showApply() {
        this.cornerView.setVisibility(View.VISIBLE);
        this.cornerView.setImageResource(R.drawable.apply_home_btn);
        // Clearing the listener leaves the apply badge display-only; the tag from showDelete stays
        // as set.
        this.cornerView.setOnClickListener(null);
    }

    public final void hideCorner() {
        this.cornerView.setVisibility(View.GONE);
        this.cornerView.setOnClickListener(null);
    }
}
