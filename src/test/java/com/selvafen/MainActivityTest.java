/*
 * Robolectric tests that drive a freshly set-up MainActivity for each test through its pager, tabs
 * and top-bar controls. tab() pages to a position and idles the main looper, so the fragment is
 * attached and its view exists before the test reads it. tab(), enter() and text() are static so
 * that Tab1FragmentTest can reuse them. The locale is restored after each test because loadLocale
 * changes the JVM-wide default.
 */
package com.selvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Field initializers run in order, so this captures the default before the controller below
     * runs onCreate and loadLocale.
     */
    private final Locale defaultLocale = Locale.getDefault();
    /**
     * setup() takes the activity through create, start, resume and visible, so each test begins
     * with a live screen.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    /** The view of the tab of the given class, once the pager shows the tab at that position. */
    static View tab(MainActivity activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Idling runs the pager's pending fragment transaction; without it the fragment for this
        // position may not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // requireView throws if the fragment has no view, which fails the test instead of
                // returning null.
                return fragment.requireView();
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void enter(View tab, int id, String text) {
        ((TextView) tab.findViewById(id)).setText(text);
    }

    static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithThreeTitledTabsAndTheTaxTabComputes() {
        PagerAdapter adapter = ((ViewPager) controller.get().findViewById(R.id.pager)).getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Discount", adapter.getPageTitle(0));
        assertEquals("Tax", adapter.getPageTitle(1));
        assertEquals("Quotes", adapter.getPageTitle(2));

        View tax = tab(controller.get(), 1, Tab2Fragment.class);
        enter(tax, R.id.originalPrice, "200");
        enter(tax, R.id.taxRate, "15");
        tax.findViewById(R.id.cal_btn).performClick();
        // 200 at 15% gives a tax of 30.0 and a total of 230.0, shown as the Java text of the
        // double.
        assertEquals("30.0", text(tax, R.id.tax_Amount));
        assertEquals("230.0", text(tax, R.id.total_Amount));

        enter(tax, R.id.originalPrice, "100");
        enter(tax, R.id.taxRate, " ");
        tax.findViewById(R.id.cal_btn).performClick();
        assertNotNull(((TextView) tax.findViewById(R.id.taxRate)).getError());
        // The blank rate is flagged and nothing is recomputed, so the total still shows the
        // earlier 230.0.
        assertEquals("230.0", text(tax, R.id.total_Amount));

        enter(tax, R.id.originalPrice, ".");
        enter(tax, R.id.taxRate, "15");
        tax.findViewById(R.id.cal_btn).performClick();
        // A lone "." is not accepted as a price, so the error lands on the price field.
        assertNotNull(((TextView) tax.findViewById(R.id.originalPrice)).getError());
        enter(tax, R.id.originalPrice, "12345678");
        tax.findViewById(R.id.cal_btn).performClick();
        assertEquals("1851851.7", text(tax, R.id.tax_Amount));
        // 12345678 × 0.15 = 1851851.7. The total, 14197529.7, is at or above 10^7, so its double
        // text switches to E notation.
        assertEquals("1.41975297E7", text(tax, R.id.total_Amount));
    }

    @Test
    public void eachTabShowsAQuoteAndTheVersion() {
        MainActivity activity = controller.get();
        String[] quotes = activity.getResources().getStringArray(R.array.quotes);
        View[] tabs = {tab(activity, 0, Tab1Fragment.class), tab(activity, 1, Tab2Fragment.class),
                tab(activity, 2, Tab3Fragment.class)};
        for (View tab : tabs) {
            // Each tab shows one entry of the quotes array, whichever one it is.
            assertTrue(Arrays.asList(quotes).contains(text(tab, R.id.txt)));
            assertEquals("7.6", text(tab, R.id.versionNumberr));
        }
    }

    @Test
    public void aLoadedBannerSizesItsBackAndATapHidesIt() {
        View quotes = tab(controller.get(), 2, Tab3Fragment.class);
        // With the ads stub this is 50 dp times the screen density; the tab sizes the banner's
        // backing view to that plus 3 pixels.
        int banner = AdSize.SMART_BANNER.getHeightInPixels(controller.get());
        assertEquals(banner + 3, quotes.findViewById(R.id.adBack).getLayoutParams().height);
        View adView = quotes.findViewById(R.id.adView);
        // The stub's load is posted, and the looper idle inside tab() has already run it, so the
        // placeholder text is in place.
        assertEquals("Ad", ((TextView) adView).getText().toString());
        adView.performClick();
        assertEquals(View.GONE, adView.getVisibility());

        // leaving while the discount tab's banner is still loading
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(0, false);
        // Tears the activity down while a banner load posted on the discount tab is still queued.
        // The idle after it runs that load against destroyed views, and the test passes as long as
        // nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNightSwitchFlipsTheSavedFlagAndTheTheme() {
        Switch nightMode = controller.get().findViewById(R.id.night_mode);
        // Fresh preferences start in night mode, with the dark theme.
        assertTrue(nightMode.isChecked());
        assertEquals(R.style.DarkTheme, (int) shadowOf(controller.get()).callGetThemeResId());
        nightMode.setChecked(false);
        // Idling lets the recreate triggered by the switch finish before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new SharedPref(controller.get()).loadNightModeState());
        assertEquals(R.style.LightTheme, (int) shadowOf(controller.get()).callGetThemeResId());
        // The switch is looked up again because recreate rebuilt the views.
        assertFalse(((Switch) controller.get().findViewById(R.id.night_mode)).isChecked());
    }

    @Test
    public void theLanguageButtonBringsFrench() {
        controller.get().findViewById(R.id.language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        // In French the button names the other language, English.
        assertEquals("English", text(activity.getWindow().getDecorView(), R.id.language));
        assertEquals("Remise", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
        // The tax tab's hint also comes from the French resources after the recreate.
        assertEquals("Prix initial", ((TextView) tab(activity, 1, Tab2Fragment.class)
                .findViewById(R.id.originalPrice)).getHint().toString());
    }
}
