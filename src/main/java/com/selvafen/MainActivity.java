/*
 * Builds the main screen from two saved settings: the night flag kept by SharedPref and the
 * language kept in the "Settings" preferences. Both settings are applied before super.onCreate, so
 * the layout inflates with that theme and locale. The night switch and the language button each
 * save their new value and call recreate(), and onCreate then runs again and reads the settings
 * back. A pager shows the three tab fragments, with titles taken from TITLES by the same position.
 */
package com.selvafen;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * The app's start: the discount, tax and quote tabs in a pager, under the night or day theme and
 * the language that the user chose on this screen.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The order must match getItem, and getCount is this array's length, so a title added here
     * with no case in getItem would open one more Tab3Fragment.
     */
    private static final int[] TITLES = {R.string.discount, R.string.tax, R.string.quotes};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final SharedPref sharedPref = new SharedPref(this);
        // Theme and locale are set ahead of super.onCreate and setContentView, so every view
        // inflated below picks them up.
        setTheme(sharedPref.loadNightModeState() ? R.style.DarkTheme : R.style.LightTheme);
        loadLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Switch nightMode = findViewById(R.id.night_mode);
        // The saved state is set before the listener is attached. Otherwise restoring a checked
        // state would fire the listener, and it would save and recreate on every start.
        nightMode.setChecked(sharedPref.loadNightModeState());
        nightMode.setOnCheckedChangeListener((button, checked) -> {
            sharedPref.setNightModeState(checked);
            recreate();
        });

        findViewById(R.id.language).setOnClickListener(v -> {
            // Toggles only between fr and en, so any other saved or system language goes to fr
            // first: de gives fr, fr gives en, en gives fr.
            String language = "fr".equals(savedLanguage()) ? "en" : "fr";
            // apply() updates the in-memory preferences at once, so the recreated activity already
            // reads the new language even if the disk write has not finished.
            languagePrefs().edit().putString("language", language).apply();
            recreate();
        });

        ViewPager pager = findViewById(R.id.pager);
        // Only the visible tab reaches resumed; the pager's neighbouring tabs are created but held
        // at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new Tab1Fragment();
                }
                // Every position other than 0 and 1 falls through to Tab3Fragment.
                return position == 1 ? new Tab2Fragment() : new Tab3Fragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }

    /** Applies the saved language, or the system's when none is saved, to this activity's resources. */
    void loadLocale() {
        // Builds the locale from a language code only, with no country. Setting it as the JVM-wide
        // default also changes the fallback used by savedLanguage.
        Locale locale = new Locale(savedLanguage());
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private String savedLanguage() {
        // The fallback is the current default locale's language. After loadLocale has run once,
        // that default is the last language applied.
        return languagePrefs().getString("language", Locale.getDefault().getLanguage());
    }

    private SharedPreferences languagePrefs() {
        return getSharedPreferences("Settings", MODE_PRIVATE);
    }
}
