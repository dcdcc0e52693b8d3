/*
 * Attaches each filter to a fresh EditText and feeds it keys one at a time. It then checks both
 * the resulting text and the refusals logged in heard, in order.
 */
package com.teldero.main.common.inputfilter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The money input filters: at most two decimals and a maximum, both for typing and for deleting; each refusal is told to the listener. */
@RunWith(RobolectricTestRunner.class)
public class InputFilterTest {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void reduceFloatNumberFilterKeepsTwoDecimalsUnderTheMaximum() {
        EditText money = field(new ReduceFloatNumberFilter(100f, new ReduceFloatNumberFilter.Listener() {
            @Override
            public void onInputFloatNumberBiggerThanMax(float number, float maxNumber) {
                heard.add("max " + number);
            }

            @Override
            public void onInputInvalidFloatNumberFormat() {
                heard.add("format");
            }
        }));
        // The third decimal is refused, so the field keeps "12.34" and a format refusal is logged.
        type(money, "12.345");
        assertEquals("12.34", money.getText().toString());
        // Appending "9" would again be a third decimal, so it is refused with a second format
        // entry.
        type(money, "9");
        assertEquals("12.34", money.getText().toString());
        // Deletions pass through the filter too, and this refusal reports the would-be number as a
        // float.
        money.getText().delete(2, 3); // "1234" is past 100: the "." stays
        assertEquals("12.34", money.getText().toString());
        assertEquals("[format, format, max 1234.0]", heard.toString());
        money.getText().clear();
        // After clearing, "100." is accepted, but the final "5" would make 100.5, which is over
        // 100, so it is dropped.
        type(money, "100.5");
        assertEquals("100.", money.getText().toString());
    }

    @Test
    public void inputNumberFilterRefusesANumberPastTheMaximum() {
        EditText count = field(new TelderoInputNumberFilter(99, (number, max) -> heard.add(number + ">" + max)));
        // The third key would make 995, past 99. It is refused, and both the number and the
        // maximum are reported.
        type(count, "995");
        assertEquals("99", count.getText().toString());
        assertEquals("[995>99]", heard.toString());
        // Deleting the first digit leaves 9, within the maximum, so the deletion is allowed.
        count.getText().delete(0, 1);
        assertEquals("9", count.getText().toString());
    }

    private static EditText field(InputFilter filter) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        return field;
    }

    /** Types the keys one by one at the end, as a keyboard would. */
    private static void type(EditText field, String keys) {
        // One append per character, so the filter judges every intermediate text.
        for (char c : keys.toCharArray()) field.getText().append(String.valueOf(c));
    }
}
