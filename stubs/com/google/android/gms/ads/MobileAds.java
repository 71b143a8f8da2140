// Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** There is no ad network to reach, so initialization is complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The callback runs synchronously, before initialize returns; the library calls it later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
