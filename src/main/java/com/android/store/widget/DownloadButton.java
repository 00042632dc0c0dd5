/*
 * Drives the bottom button of a downloadable item through its states. setup must run after the
 * child views are inflated and before any state setter. It looks up the text, progress, delete and
 * optional share views and wires their listeners, and the setters use those fields directly. Each
 * setter changes the label, which side buttons show and whether the view is clickable, then
 * records the state that getStatus returns. setProgress shows a percentage and, when enabled,
 * slides the progress view into place.
 */
package com.android.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.store.R;
import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.elegant.util.DisplayUtils;

public class DownloadButton extends RelativeLayout {
    Context context;
    TextView buttonText;
    ImageView deleteButton;
    ImageView shareButton;
    boolean showProgress;
    DownloadStatus status = DownloadStatus.DOWNLOAD;
    View progressView;
    /**
     * Pixel distance the progress view travels from 0 to 100 percent; setup makes it five ninths
     * of the screen width, so 1080 gives 600.
     */
    int progressWidth;

    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setup(Context context, boolean showProgress, View.OnClickListener buttonListener, View.OnClickListener deleteListener, View.OnClickListener shareListener) {
        this.context = context;
        this.showProgress = showProgress;
        this.progressView = findViewById(R.id.pb_item_download_bottom);
        this.buttonText = (TextView) findViewById(R.id.tv_item_download_bottom);
        this.deleteButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_delete);
        this.deleteButton.setOnClickListener(deleteListener);
        this.shareButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_share);
        if (this.shareButton != null) {
            this.shareButton.setOnClickListener(shareListener);
        }
        this.buttonText.setOnClickListener(buttonListener);
        this.progressWidth = (DisplayUtils.getScreenWidth(this.context) * 5) / 9;
    }

    /**
     * total is the whole size and done the amount loaded; a total of 0 or below is ignored to avoid
     * dividing by zero.
     */
    public final void setProgress(long total, long done) {
        if (total > 0) {
            // Multiplying before dividing keeps integer precision: done 512 of 2048 gives 25, and
            // done beyond total would exceed 100, hence the clamp.
            int percent = (int) ((done * 100) / total);
            if (percent > 100) {
                percent = 100;
            }
            if (this.showProgress) {
                this.progressView.setVisibility(View.VISIBLE);
                // The view is pulled left by the unfinished share of progressWidth: width 600 at
                // 25 percent gives -600 * 75 / 100 = -450, reaching 0 at 100 percent.
                ViewHelper.setTranslationX(this.progressView, (-this.progressWidth * (100 - percent)) / 100);
            }
            this.buttonText.setText(percent + "%");
        }
    }

    public final void setDownload() {
        if (this.shareButton != null) {
            this.shareButton.setVisibility(View.GONE);
        }
        this.deleteButton.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_download));
        setClickable(true);
        this.status = DownloadStatus.DOWNLOAD;
    }

    public final void setApply() {
        if (this.shareButton != null) {
            this.shareButton.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setVisibility(View.VISIBLE);
        // A shift by the full width is the 0 percent position; the progress view's visibility is
        // left as the previous state set it.
        ViewHelper.setTranslationX(this.progressView, (float) (-this.progressWidth));
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_apply));
        setClickable(true);
        this.status = DownloadStatus.APPLY;
    }

    public final void setInUse() {
        if (this.shareButton != null) {
            this.shareButton.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_inUse));
        setClickable(true);
        this.status = DownloadStatus.INUSE;
    }

    /**
     * Only the label and clickability change, so the side buttons keep their previous visibility.
     */
    public final void setDownloading() {
        this.buttonText.setText(R.string.txt_item_download_bottom_downloading);
        setClickable(false);
        this.status = DownloadStatus.DOWNLOADING;
    }

    public final void setTryAgain() {
        if (this.shareButton != null) {
            this.shareButton.setVisibility(View.GONE);
        }
        this.buttonText.setText(R.string.txt_item_download_bottom_try_again);
        setClickable(true);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.status = DownloadStatus.TRYAGAIN;
    }

    public final void setConnecting() {
        // Clickability is not touched here, so it stays as the previous state left it.
        this.buttonText.setText(R.string.txt_item_download_bottom_connecting);
        this.status = DownloadStatus.CONNECTING;
    }

    public DownloadStatus getStatus() {
        return this.status;
    }
}
