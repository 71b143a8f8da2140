/*
 * Builds the tax tab. onCreateView inflates the layout, stores the price, rate and result widgets
 * in fields, and attaches click listeners that use them later. The calculate listener checks the
 * price and rate text, works out the tax and the total with tax, and writes both as text; the
 * clear listener resets them. It also shows one random quote, sets a fixed version label and loads
 * a banner ad whose listener resizes or hides the ad area.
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

public class Tab2Fragment extends Fragment {

    /**
     * These fields are assigned only in onCreateView, and the listeners read them only after that
     * call has run.
     */
    private EditText price_before;
    private EditText percentage;
    private Button calculate;
    private TextView tax_amount;
    private TextView price_after;
    TextView quote;
    private AdView mAdView;

    /**
     * requireNonNull throws if the fragment has no activity, and the cast throws
     * ClassCastException if the host is not a MainActivity; loadLocale runs before inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity) Objects.requireNonNull(getActivity())).loadLocale();

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_tab2, container, false);
        price_before = view.findViewById(R.id.originalPrice);
        percentage = view.findViewById(R.id.taxRate);
        price_after = view.findViewById(R.id.total_Amount);
        tax_amount = view.findViewById(R.id.tax_Amount);
        calculate = view.findViewById(R.id.cal_btn);
        ImageButton clear = view.findViewById(R.id.clear);


        // Empties both inputs, puts the placeholder "00" back in both results and returns focus to
        // the price field.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price_before.getText().clear();
                percentage.getText().clear();
                tax_amount.setText("00");
                price_after.setText("00");
                price_before.requestFocus();

            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failing path returns or skips the output, so on a failure the result views
                // keep their previous text.
                double price = 0;
                double tax = 0;
                double total = 0;

                // The checks run in order and stop at the first failure; trimming makes input that
                // is only whitespace count as empty.
                if (price_before.getText().toString().trim().length() < 1) {
                    price_before.setError(getString(R.string.error));
                } else {
                    if (percentage.getText().toString().trim().length() < 1) {
                        percentage.setError(getString(R.string.error));
                    } else {
                        // Unlike the discount tab, this tab has no limit on input length, so very
                        // large prices reach the parse and the output step.
                        try {
                            price = Double.parseDouble(price_before.getText().toString());
                        } catch (NumberFormatException e) {
                            price_before.setError(getString(R.string.error));
                            return;
                        }
                        // tax goes to tax_amount; total is price plus tax and goes to
                        // price_after (total_Amount). Example: price 200, rate 15 gives 30.0 and
                        // 230.0.
                        try {
                            // The rate has no range check: -10 on a price of 200 gives tax -20.0
                            // and total 180.0. Unparseable rate text marks the rate field and ends
                            // the tap.
                            tax = Double.parseDouble(percentage.getText().toString()) * price / 100;
                        } catch (NumberFormatException e) {
                            percentage.setError(getString(R.string.error));
                            return;
                        }
                        // With no length limit, price 10000000 and rate 0 give total 1.0E7, which
                        // String.valueOf writes in exponent form and which is shown whole.
                        total = price + tax;

                        // long results are cut to 10 characters; one written with an exponent stays
                        // whole, as the cut would drop it
                        if (String.valueOf(total).trim().length() > 9 && !String.valueOf(total).contains("E")) {
                            // Only reached for plain text of 10 or more characters; the cut drops
                            // digits without rounding, so 1234567.891 shows as 1234567.89.
                            price_after.setText(String.valueOf(total).substring(0, 10));
                        } else {
                            price_after.setText(String.valueOf(total));
                        }
                        // Tax follows the same rule, so values below 0.001, such as 5.0E-4, are
                        // shown whole.
                        if (String.valueOf(tax).length() > 9 && !String.valueOf(tax).contains("E")) {
                            tax_amount.setText(String.valueOf(tax).substring(0, 10));
                        } else {
                            tax_amount.setText(String.valueOf(tax));
                        }
                    }
                }


            }
        });

        quote = view.findViewById(R.id.txt);
        // A new quote is drawn each time the view is created; nextInt returns an index from 0 to
        // length-1 and throws IllegalArgumentException on an empty array.
        String[] quotes = getResources().getStringArray(R.array.quotes);
        Random rnd = new Random();
        int i = rnd.nextInt(quotes.length);
        quote.setText(quotes[i]);


        //version control
        TextView version = view.findViewById(R.id.versionNumberr);
        // This is the same literal that the other tab fragments set.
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
        // mAdView is kept in a field so onAdOpened can hide it; the request does not wait for the
        // empty initialization callback above.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            // SMART_BANNER height depends on the device screen, so it is computed at load time;
            // the adBack container is set 3 pixels taller than the banner.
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
                // A height of 0 collapses the container when no ad arrives.
                params.height = 0;
                back.setLayoutParams(params);

            }

            // The banner is hidden for good once an overlay opens, because no callback here shows
            // it again; adBack keeps its loaded height.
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
