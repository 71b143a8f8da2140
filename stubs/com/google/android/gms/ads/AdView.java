// Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A banner that shows a plain placeholder, one solid colour with the word Ad, in place of an ad. */
public class AdView extends TextView {

    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** The placeholder has one size and serves no ad unit, so this and setAdUnitId keep nothing. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as a network load would; a tap opens the ad. */
    public void loadAd(AdRequest request) {
        // The load always succeeds here and never calls onAdFailedToLoad, unlike the library's
        // network load, which can fail.
        post(() -> {
            setText("Ad");
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(0x1E, 0x6B, 0x52));
            setOnClickListener(v -> {
                adListener.onAdClicked();
                adListener.onAdOpened();
            });
            adListener.onAdLoaded();
        });
    }
}
