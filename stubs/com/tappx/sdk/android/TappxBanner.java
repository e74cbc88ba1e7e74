// Stand-in for the Tappx ads SDK's banner view: hidden until an ad loads, measured at its ad
// size in dp; destroy drops the ad and takes the view off the screen.
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TappxBanner extends View {
    public enum AdSize {
        BANNER_320x50(320, 50), BANNER_728x90(728, 90), BANNER_300x250(300, 250);

        final int width, height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final TappxAd ad;
    private TappxBannerListener listener;
    private AdSize adSize = AdSize.BANNER_320x50;

    public TappxBanner(Context context, String adUnitId) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(Color.DKGRAY);
        ad = new TappxAd(adUnitId) {
            @Override
            void onLoaded() {
                listener.onBannerLoaded(TappxBanner.this);
            }

            @Override
            void onLoadFailed(TappxAdError error) {
                listener.onBannerLoadFailed(TappxBanner.this, error);
            }
        };
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public void destroy() {
        ad.destroy();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
