package com.teldero.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldero.jiuyuanke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The goods lists' sort bar: price and sale flip up/down on each tap, another option starts them over, one option is highlighted. */
@RunWith(RobolectricTestRunner.class)
public class TelderoHomeShopSequenceTest {

    @Test
    public void priceAndSaleFlipTheirDirectionAndAnotherOptionStartsThemOver() {
        TelderoHomeShopSequence bar = new TelderoHomeShopSequence(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        bar.initListener((method, direction) -> heard.add(method + " " + direction));
        for (int id : new int[]{R.id.textViewPrice, R.id.textViewPrice, R.id.textViewPrice, R.id.textViewKeep, R.id.textViewPrice,
                R.id.textViewSale, R.id.textViewSale, R.id.textViewMultiple}) {
            bar.findViewById(id).performClick();
        }
        assertEquals("[PRICE UP, PRICE DOWN, PRICE UP, KEEP UNDEFINED, PRICE UP, SALE UP, SALE DOWN, MULTIPLE UNDEFINED]", heard.toString());
        assertTrue(bar.findViewById(R.id.textViewMultiple).isSelected());
        for (int id : new int[]{R.id.textViewPrice, R.id.textViewKeep, R.id.textViewSale, R.id.imageViewSaleDown}) {
            assertTrue(!bar.findViewById(id).isSelected());
        }
    }
}
