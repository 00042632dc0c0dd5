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

/**
 * Bottom bar of a download item whose text, side buttons and progress strip follow a
 * DownloadStatus; setup must run before any set* call or the views are null.
 */
public class DownloadButton extends RelativeLayout {
    Context context;
    TextView buttonText;
    ImageView deleteButton;
    ImageView shareButton;
    boolean showProgress;
    DownloadStatus status = DownloadStatus.DOWNLOAD;
    View progressView;
    int progressWidth;

    public DownloadButton(Context context2) {
        super(context2);
    }

    public DownloadButton(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
    }

    public DownloadButton(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
    }

    public final void setup(Context context2, boolean z, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
        this.context = context2;
        this.showProgress = z;
        this.progressView = findViewById(R.id.pb_item_download_bottom);
        this.buttonText = (TextView) findViewById(R.id.tv_item_download_bottom);
        this.deleteButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_delete);
        // The delete button must be in the layout; the share button is optional and every use of
        // it checks for null.
        this.deleteButton.setOnClickListener(onClickListener2);
        this.shareButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_share);
        ImageView imageView = this.shareButton;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener3);
        }
        this.buttonText.setOnClickListener(onClickListener);
        // The progress strip is five ninths of the screen wide, e.g. 1080 px gives 600 px; it
        // slides left by the part still to load.
        this.progressWidth = (DisplayUtils.getScreenWidth(this.context) * 5) / 9;
    }

    /**
     * j is the total and j2 the amount done; a total of 0 or below is ignored to avoid dividing by
     * zero.
     */
    public final void setProgress(long j, long j2) {
        if (j > 0) {
            // The percent is capped at 100 because done may exceed total; e.g. 300 of 1200 gives
            // 25.
            int percent = (int) ((j2 * 100) / j);
            if (percent > 100) {
                percent = 100;
            }
            if (this.showProgress) {
                this.progressView.setVisibility(View.VISIBLE);
                // At 25% with a 600 px strip the offset is -450, so only the loaded quarter stays
                // in view.
                ViewHelper.setTranslationX(this.progressView, (-this.progressWidth * (100 - percent)) / 100);
            }
            this.buttonText.setText(percent + "%");
        }
    }

    public final void setDownload() {
        ImageView imageView = this.shareButton;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        this.deleteButton.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_download));
        setClickable(true);
        this.status = DownloadStatus.DOWNLOAD;
    }

    public final void setApply() {
        ImageView imageView = this.shareButton;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setVisibility(View.VISIBLE);
        // Shifting the strip fully left hides it while leaving it visible, unlike the other states
        // which set it GONE.
        ViewHelper.setTranslationX(this.progressView, (float) (-this.progressWidth));
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_apply));
        setClickable(true);
        this.status = DownloadStatus.APPLY;
    }

    public final void setInUse() {
        ImageView view = this.shareButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.buttonText.setText(this.context.getString(R.string.txt_item_download_bottom_inUse));
        setClickable(true);
        this.status = DownloadStatus.INUSE;
    }

    public final void setDownloading() {
        this.buttonText.setText(R.string.txt_item_download_bottom_downloading);
        // Taps are turned off while downloading; setConnecting leaves clickability as it was.
        setClickable(false);
        this.status = DownloadStatus.DOWNLOADING;
    }

    public final void setTryAgain() {
        ImageView imageView = this.shareButton;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        this.buttonText.setText(R.string.txt_item_download_bottom_try_again);
        setClickable(true);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.status = DownloadStatus.TRYAGAIN;
    }

    public final void setConnecting() {
        this.buttonText.setText(R.string.txt_item_download_bottom_connecting);
        this.status = DownloadStatus.CONNECTING;
    }

    public DownloadStatus getStatus() {
        return this.status;
    }
}
