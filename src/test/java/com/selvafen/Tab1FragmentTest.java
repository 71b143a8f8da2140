/*
 * Tests of the discount tab, each on a new activity, using the helpers shared with
 * MainActivityTest. calculate() fills in the price and percentage and presses calculate, and
 * assertResults reads the amount taken off and the price left. The tests cover normal results,
 * blank or unparsable input, the nine-character price limit and the clear button.
 */
package com.selvafen;

import static com.selvafen.MainActivityTest.enter;
import static com.selvafen.MainActivityTest.tab;
import static com.selvafen.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Tab1FragmentTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * This needs the activity field above to be built first, which field order guarantees.
     */
    private final View discount = tab(activity, 0, Tab1Fragment.class);

    private void calculate(String price, String percentage) {
        enter(discount, R.id.price_be, price);
        enter(discount, R.id.second_num, percentage);
        discount.findViewById(R.id.cal_btn).performClick();
    }

    private void assertResults(String saving, String priceAfter) {
        assertEquals(saving, text(discount, R.id.resul2));
        assertEquals(priceAfter, text(discount, R.id.price_af));
    }

    @Test
    public void showsTheAmountTakenOffAndThePriceLeftCutToTenCharacters() {
        calculate("200", "15");
        assertResults("30.0", "170.0");
        calculate("1", "0.7");
        // A 0.7% discount on 1 comes out in double arithmetic just under 0.007, and the field
        // shows its first ten characters, "0.00699999". The price left is 0.993.
        assertResults("0.00699999", "0.993");
        calculate("12345678", "15");
        // The price left, 10493826.3, is at or above 10^7, so it is shown whole in E notation at
        // twelve characters.
        assertResults("1851851.7", "1.04938263E7");
    }

    @Test
    public void aBlankPriceIsFlaggedBeforeTheRateAndNothingIsComputed() {
        calculate(" ", "");
        assertNotNull(((TextView) discount.findViewById(R.id.price_be)).getError());
        // The rate is not checked once the price has already failed.
        assertNull(((TextView) discount.findViewById(R.id.second_num)).getError());
        // "00" is the results' starting text, so nothing was computed.
        assertResults("00", "00");
        calculate("200", ".");
        assertNotNull(((TextView) discount.findViewById(R.id.second_num)).getError());
        assertResults("00", "00");
    }

    @Test
    public void aNineCharacterPriceShowsTheFunnyToastAndComputesNothing() {
        // Nine characters is the limit that triggers the toast, while the eight-character 12345678
        // above computes normally.
        calculate("123456789", "15");
        assertEquals(activity.getString(R.string.funny), ShadowToast.getTextOfLatestToast());
        assertResults("00", "00");
    }

    @Test
    public void clearEmptiesBothFieldsAndResultsAndFocusesThePrice() {
        calculate("200", "15");
        discount.findViewById(R.id.clear).performClick();
        assertResults("00", "00");
        assertEquals("", text(discount, R.id.price_be));
        assertEquals("", text(discount, R.id.second_num));
        // Clear also moves focus back to the price field, ready for new input.
        assertTrue(discount.findViewById(R.id.price_be).isFocused());
    }
}
