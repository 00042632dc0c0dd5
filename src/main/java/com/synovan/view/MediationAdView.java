/*
 * Hosts one native ad at a time in one of three containers. setupAdmob shows an AdMob unified ad
 * in the admob container, and setupMine shows an ad with icon and banner URLs in the common
 * container, loading both images through Volley. Each setup first calls clearAds, which empties
 * the containers and destroys the previous ad, then makes the view visible. A close button hides
 * the view and releases the ad, and detaching stops the shared image queue.
 */
package com.synovan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.synovan.R;
import com.synovan.ads.NativeAdData;
import com.synovan.ads.NativeAdRenderer;

import java.util.List;

public class MediationAdView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Created on the first setupMine call and set back to null in onDetachedFromWindow.
     */
    private RequestQueue requestQueue;
    private FrameLayout commonContainer;
    private FrameLayout facebookContainer;
    private FrameLayout admobContainer;

    /**
     * The ad now shown; clearAds destroys it before another takes its place.
     */
    private NativeAdData currentAd;

    /**
     * Read by each setup call, so a new id from setAdsLayoutId applies from the next ad on.
     */
    private int layoutId = R.layout.mediation_ads_layout;

    public MediationAdView(Context context) {
        super(context);
        init();
    }

    public MediationAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediationAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();

        // The container layout is inflated as children of this view, which is why the three
        // containers can be found on it.
        LayoutInflater.from(context).inflate(R.layout.mediation_ads_container, this);

        commonContainer = (FrameLayout) findViewById(R.id.common_container);
        facebookContainer = (FrameLayout) findViewById(R.id.facebook_container);
        admobContainer = (FrameLayout) findViewById(R.id.admob_container);
    }

    public void setAdsLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Must run before a new ad is bound so no views or listeners of the old ad stay in any
     * container.
     */
    private void clearAds() {
        commonContainer.removeAllViews();
        facebookContainer.removeAllViews();
        admobContainer.removeAllViews();

        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only layouts that contain an ad_close view get this listener, and hiding also destroys
        // the ad.
        if (id == R.id.ad_close) {
            setVisibility(GONE);
            clearAds();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the queue's dispatcher threads; the next setup builds a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * With no unified ad the method returns before clearAds, so the ad already shown stays.
     */
    private void setupAdmob(NativeAdData data) {
        final UnifiedNativeAd ad = data.getUnifiedNativeAd();
        if (ad == null) {
            return;
        }
        clearAds();
        this.currentAd = data;

        // A closed view was hidden as a whole; a new ad shows it again.
        setVisibility(VISIBLE);
        commonContainer.setVisibility(GONE);
        facebookContainer.setVisibility(GONE);
        admobContainer.setVisibility(VISIBLE);

        // The ad layout is inflated inside a UnifiedNativeAdView, and each asset view found is
        // registered with it so the SDK can attribute clicks and impressions.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        LayoutInflater.from(context).inflate(layoutId, adView);
        admobContainer.addView(adView);

        ImageView close = (ImageView) admobContainer.findViewById(R.id.ad_close);
        if (close != null) {
            close.setOnClickListener(this);
        }
        TextView title = (TextView) admobContainer.findViewById(R.id.ad_title);
        if (title != null) {
            title.setText(ad.getHeadline());
            adView.setHeadlineView(title);
        }
        TextView des = (TextView) admobContainer.findViewById(R.id.ad_desc);
        if (des != null) {
            des.setText(ad.getBody());
            adView.setBodyView(des);
        }
        ImageView icon = (ImageView) admobContainer.findViewById(R.id.ad_icon);
        if (icon != null) {
            adView.setIconView(icon);
            // Without an icon drawable the icon's container is hidden, not left empty.
            if (ad.getIcon() != null && ad.getIcon().getDrawable() != null) {
                icon.setImageDrawable(ad.getIcon().getDrawable());
            } else {
                FrameLayout iconContainer = (FrameLayout) admobContainer.findViewById(R.id.ad_icon_container);
                if (iconContainer != null) {
                    iconContainer.setVisibility(View.GONE);
                }
            }
        }
        TextView btn = (TextView) admobContainer.findViewById(R.id.ad_btn);
        if (btn != null) {
            btn.setText(ad.getCallToAction());
            adView.setCallToActionView(btn);
        }
        FrameLayout flMedia = (FrameLayout) admobContainer.findViewById(R.id.ad_banner_container);
        if (flMedia != null) {
            flMedia.removeAllViews();
            MediaView mediaView = new MediaView(context);
            flMedia.addView(mediaView);
            adView.setMediaView(mediaView);

            // The ratio comes from the video, or else from the first image when it is a
            // BitmapDrawable; a 1200 by 628 image gives about 1.91. A ratio of 0 means no listener
            // is added and the media container keeps its layout size.
            float aspectRatio = 0;
            if (ad.getVideoController().hasVideoContent()) {
                aspectRatio = ad.getVideoController().getAspectRatio();
            } else {
                List<Image> images = ad.getImages();
                if (images != null && images.size() > 0) {
                    Image image = images.get(0);
                    if (image != null && image.getDrawable() != null) {
                        if (image.getDrawable() instanceof BitmapDrawable) {
                            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
                            aspectRatio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                        }
                    }
                }
            }
            if (aspectRatio != 0) {
                flMedia.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(this, flMedia, aspectRatio));
            }
        }

        // Called after all asset views are registered so the ad is bound to the complete layout.
        adView.setNativeAd(ad);
        // addView gave the ad view FrameLayout params, so lp is not null; both sides are set to
        // fill the admob container.
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adView.setLayoutParams(lp);
    }

    private void setupMine(NativeAdData data) {
        // Both URLs must be non-null here; an empty URL gets through this check but its image
        // request is skipped below.
        if (data.getIconUrl() == null || data.getBannerUrl() == null) {
            return;
        }
        clearAds();
        this.currentAd = data;

        setVisibility(VISIBLE);
        commonContainer.setVisibility(VISIBLE);
        facebookContainer.setVisibility(GONE);
        admobContainer.setVisibility(GONE);

        if (requestQueue == null) {
            // Created once and reused for later ads until the view is detached; it is built from
            // the application context so it does not hold this view's context.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), null, 0);
        }
        // Inflated straight into the common container, without a UnifiedNativeAdView wrapper.
        LayoutInflater.from(context).inflate(layoutId, commonContainer);

        ImageView close = (ImageView) commonContainer.findViewById(R.id.ad_close);
        if (close != null) {
            close.setOnClickListener(this);
        }
        TextView title = (TextView) commonContainer.findViewById(R.id.ad_title);
        if (title != null) {
            title.setText(currentAd.getTitle());
        }
        TextView des = (TextView) commonContainer.findViewById(R.id.ad_desc);
        if (des != null) {
            des.setText(currentAd.getDescription());
        }
        TextView btn = (TextView) commonContainer.findViewById(R.id.ad_btn);
        if (btn != null) {
            btn.setText(currentAd.getCallToAction());
        }
        ImageView icon = (ImageView) commonContainer.findViewById(R.id.ad_icon);
        if (icon != null && !TextUtils.isEmpty(data.getIconUrl())) {
            // Max width and height of 0 ask Volley not to scale the decoded bitmap down.
            ImageRequest imageRequest = new ImageRequest(data.getIconUrl(),
                    new IconImageListener(this, icon),
                    0, 0, Bitmap.Config.ARGB_8888, new IconErrorListener(this));
            requestQueue.add(imageRequest);
        }
        ImageView banner = (ImageView) commonContainer.findViewById(R.id.ad_banner);
        if (banner != null && !TextUtils.isEmpty(data.getBannerUrl())) {
            ImageRequest imageRequest = new ImageRequest(data.getBannerUrl(),
                    new BannerImageListener(this, banner),
                    0, 0, Bitmap.Config.ARGB_8888, new BannerErrorListener(this));
            requestQueue.add(imageRequest);
        }

        // Binding is done last, after the text views are filled and the image requests are queued.
        NativeAdRenderer.bindAdView(context, currentAd, commonContainer);
    }
}
