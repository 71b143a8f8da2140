/*
 * Builds a tab with no input. onCreateView inflates its layout, shows one quote picked at random
 * from the quotes array, sets a fixed version label and requests a banner ad. The ad listener
 * sizes the adBack container to the banner height when an ad loads, collapses it when loading
 * fails and hides the banner when an ad opens an overlay.
 */
package com.selvafen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;
import java.util.Random;

public class Tab3Fragment extends Fragment {

    TextView quote;
    private AdView mAdView;

    /**
     * requireNonNull throws if the fragment is detached, and the cast throws ClassCastException
     * unless the host is a MainActivity; loadLocale runs before inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity) Objects.requireNonNull(getActivity())).loadLocale();

        final View view = inflater.inflate(R.layout.fragment_tab3, container, false);

        quote = view.findViewById(R.id.txt);

        String[] quotes = getResources().getStringArray(R.array.quotes);
        Random rnd = new Random();
        // The index runs from 0 to length-1, and a new one is drawn on every view creation; an
        // empty quotes array makes nextInt throw IllegalArgumentException.
        int i = rnd.nextInt(quotes.length);

        quote.setText(quotes[i]);

        //version control
        TextView version = view.findViewById(R.id.versionNumberr);
        // The other tab fragments set this same literal.
        version.setText("7.6");

        // bnr <<---------------------------------------------------------------------
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = new AdView(Objects.requireNonNull(getActivity()));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // mAdView is stored so onAdOpened can hide it; the request is sent without waiting for the
        // empty initialization callback above.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            // The banner height depends on the device screen, so it is read from the view's
            // context when the ad loads; the container gets 3 pixels more.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                int height = AdSize.SMART_BANNER.getHeightInPixels(view.getContext());

                LinearLayout back = view.findViewById(R.id.adBack);
                ViewGroup.LayoutParams params = back.getLayoutParams();
                params.height = height + 3;
                back.setLayoutParams(params);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                LinearLayout back = view.findViewById(R.id.adBack);
                ViewGroup.LayoutParams params = back.getLayoutParams();
                // A height of 0 leaves no blank band when no ad is available.
                params.height = 0;
                back.setLayoutParams(params);

            }

            // The banner stays hidden afterwards, since no callback here makes it visible again;
            // adBack keeps its loaded height.
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        }); // bnr <<---------------------------------------------------------------------

        return view;
    }

}
