package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods search, reached from the easybuy tab's search bar (stored login -> splash -> main screen -> easybuy tab). */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

    @Test
    public void searchShowsPromptsThenSortedResultsAndKeepsTheWord() throws Exception {
        AppHost host = new AppHost();
        TelderoGoodsSearchActivity a = GoodsRoute.search(GoodsRoute.mainScreen(host, "13800000001"));
        View record = a.findViewById(R.id.homePageSearchRecord);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(record).contains("大米\n脐橙\n"), 5000));

        GoodsRoute.type(a, "大米");
        View prompt = a.findViewById(R.id.linearLayoutPrompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(prompt).contains("五常大米") && AppHost.texts(prompt).contains("大米礼盒"), 5000));
        assertFalse(AppHost.texts(prompt).contains("赣南脐橙"));

        GoodsRoute.searchFor(a, "斤");
        // the shown tab's list (the next tab's list, loaded beside it, may show the same goods first)
        View result = a.findViewById(R.id.linearLayoutResult).findViewById(R.id.homePageGoods);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(result).contains("烟台苹果 5斤"), 5000));
        assertFalse(AppHost.texts(result).contains("五常大米 5kg"));
        // each row shows its goods' price
        assertTrue(AppHost.texts(result), AppHost.texts(result).contains("￥39.90") && AppHost.texts(result).contains("￥59.90"));
        // price: the first tap sorts from dear to cheap, the second from cheap to dear; sales from most to fewest
        // (each order differs from the one shown before it, so each reply is seen before the next tap)
        View sequence = a.findViewById(R.id.linearLayoutResult).findViewById(R.id.homeShopSequence);
        View price = sequence.findViewById(R.id.textViewPrice);
        price.performClick();
        assertTrue(AppHost.runUntil(() -> inOrder(AppHost.texts(result), "赣南脐橙 10斤", "南山荔枝 2斤", "烟台苹果 5斤", "从化荔枝 3斤"), 5000));
        price.performClick();
        assertTrue(AppHost.runUntil(() -> inOrder(AppHost.texts(result), "从化荔枝 3斤", "烟台苹果 5斤", "南山荔枝 2斤", "赣南脐橙 10斤"), 5000));
        sequence.findViewById(R.id.textViewSale).performClick();
        assertTrue(AppHost.runUntil(() -> inOrder(AppHost.texts(result), "赣南脐橙 10斤", "烟台苹果 5斤", "从化荔枝 3斤", "南山荔枝 2斤"), 5000));

        // clearing the word goes back to the history, which now holds it
        GoodsRoute.type(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutRecord).getVisibility());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(record).contains("大米\n脐橙\n斤\n"), 5000));
        // clearing the history empties this user's goods history only
        AppHost.byText(record, "清空").performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(record).contains("大米"), 5000));
        assertTrue(host.backend.find("searches", "title", "大米") == null && host.backend.find("searches", "title", "斤") == null);
        assertTrue(host.backend.find("searches", "title", "茶叶") != null && host.backend.find("searches", "title", "烧烤") != null);
    }

    @Test
    public void aBlankWordSearchesNothing() throws Exception {
        AppHost host = new AppHost();
        TelderoGoodsSearchActivity a = GoodsRoute.search(GoodsRoute.mainScreen(host, "13800000001"));
        GoodsRoute.type(a, "   ");
        int sent = host.backend.requests.size();
        AppHost.byText(a.findViewById(R.id.homePageSearch), "搜索").performClick();
        AppHost.runFor(1000);
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutResult).getVisibility());
        assertFalse(host.backend.requests.subList(sent, host.backend.requests.size()).toString().contains("Goods.GetCreditGoodsList"));
    }

    private static boolean inOrder(String texts, String... titles) {
        for (int i = 1; i < titles.length; i++) {
            if (!texts.contains(titles[i - 1]) || texts.indexOf(titles[i - 1]) > texts.indexOf(titles[i])) return false;
        }
        return true;
    }
}
