/*
 * Builds the discount tab. onCreateView inflates the layout, stores the input and result widgets
 * in fields, and attaches click listeners that read those fields later. The calculate listener
 * checks the price and percentage text, works out the amount saved and the price left, and writes
 * both as text; the clear listener resets them. The same call shows one random quote, sets a fixed
 * version label and loads a banner ad whose listener resizes or hides the ad area.
 */
package com.selvafen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Tab1Fragment extends Fragment {

    /**
     * These fields are assigned only in onCreateView, and the listeners read them only after that
     * call has run.
     */
    private EditText price_before;
    private EditText percentage;
    private TextView saving;
    private TextView price_after;
    private TextView quote;
    Button calculate;
    private AdView mAdView;

    /**
     * requireNonNull throws if the fragment has no activity, and the cast throws
     * ClassCastException if the host is not a MainActivity; loadLocale runs before the layout is
     * inflated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity) Objects.requireNonNull(getActivity())).loadLocale();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        price_before = view.findViewById(R.id.price_be);
        percentage = view.findViewById(R.id.second_num);
        saving = view.findViewById(R.id.resul2);
        price_after = view.findViewById(R.id.price_af);
        calculate = view.findViewById(R.id.cal_btn);
        ImageButton clear = view.findViewById(R.id.clear);

        // Empties both inputs, puts the placeholder "00" back in both results and moves focus to
        // the price field, so the next entry starts there.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price_before.getText().clear();
                percentage.getText().clear();
                saving.setText("00");
                price_after.setText("00");
                price_before.requestFocus();

            }
        });


        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every failing path either returns or skips the output, so on a failure the
                // result views keep their previous text.
                double price = 0;
                double discount = 0;
                double priceLeft = 0;

                // The checks run in order and stop at the first failure, so a tap marks at most
                // one field; trimming makes input that is only whitespace count as empty.
                if (price_before.getText().toString().trim().length() < 1) {
                    price_before.setError(getString(R.string.error));
                } else {
                    if (percentage.getText().toString().trim().length() < 1) {
                        percentage.setError(getString(R.string.error));
                    } else {
                        // This is the raw character count, including spaces and sign, so 9 or more
                        // characters in either field (for example 123456789) shows a toast instead
                        // of a result.
                        if (price_before.length() >= 9 || percentage.length() >= 9) {
                            Toast.makeText(getActivity(), getString(R.string.funny), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // Text such as "abc" throws NumberFormatException; the error goes
                                // on the price field and the tap ends with no output.
                                price = Double.parseDouble(price_before.getText().toString());
                            } catch (NumberFormatException e) {
                                price_before.setError(getString(R.string.error));
                                return;
                            }
                            // discount is the amount taken off and goes to saving; priceLeft
                            // goes to price_after. Example: price 200, percentage 15 gives
                            // discount 30.0 and priceLeft 170.0.
                            try {
                                // The percentage has no range check: 150 on a price of 100 gives
                                // discount 150.0 and priceLeft -50.0.
                                discount = Double.parseDouble(percentage.getText().toString()) * price / 100;
                            } catch (NumberFormatException e) {
                                percentage.setError(getString(R.string.error));
                                return;
                            }
                            // Worked case for the exponent branch below: price 10000000 and
                            // percentage 0 give priceLeft 1.0E7, which is shown whole.
                            priceLeft = price - discount;

                            // long results are cut to 10 characters; one written with an exponent stays
                            // whole, as the cut would drop it
                            if (String.valueOf(discount).trim().length() > 9 && !String.valueOf(discount).contains("E")) {
                                // String.valueOf switches to exponent form at magnitudes of 10^7
                                // and above or below 10^-3; a plain result is cut, not rounded, so
                                // 9999999.129 shows as 9999999.12.
                                saving.setText(String.valueOf(discount).substring(0, 10));
                            } else {
                                saving.setText(String.valueOf(discount));
                            }
                            if (String.valueOf(priceLeft).length() > 9 && !String.valueOf(priceLeft).contains("E")) {
                                price_after.setText(String.valueOf(priceLeft).substring(0, 10));
                            } else {
                                price_after.setText(String.valueOf(priceLeft));
                            }
                        }
                    }
                }
            }
        });
        // A new quote is drawn each time the view is created; nextInt returns an index from 0 to
        // length-1 and throws IllegalArgumentException if the array is empty.
        quote = view.findViewById(R.id.txt);
        String[] quotes = getResources().getStringArray(R.array.quotes);
        Random rnd = new Random();
        int i = rnd.nextInt(quotes.length);

        quote.setText(quotes[i]);





        //version control
        TextView version = view.findViewById(R.id.versionNumberr);
        // Every tab fragment shown here sets this same literal, so a version change has to be made
        // in each one.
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
        // mAdView is kept in a field so onAdOpened can hide it; the request is sent without
        // waiting for the empty MobileAds initialization callback above.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener keeps the adBack container in step with the banner: sized to the banner on
        // load, collapsed on failure.
        mAdView.setAdListener(new AdListener() {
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
                // A height of 0 collapses the container, so no blank band is left where the ad
                // would have been.
                params.height = 0;
                back.setLayoutParams(params);

            }

            // Once hidden here, the banner stays hidden for this view, because none of these
            // callbacks makes it visible again; adBack keeps its loaded height.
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
