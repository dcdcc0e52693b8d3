/*
 * Opens the brand museum after a stored login and checks its brand list and one brand's goods
 * against the backend started by AppHost. openMuseum is package-visible: it logs in through the
 * splash screen, drains earlier activity starts, calls the museum's starter from the main screen
 * and follows that start.
 */
package com.teldero.main.ui.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The brand museum from a stored login (splash -> main screen), opened with its starter (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BrandMuseumTest {

    @Test
    public void theMuseumListsTheBrandsByLetterAndABrandOpensItsGoods() throws Exception {
        Activity museum = openMuseum(new AppHost());
        // The brand list is somewhere inside the xrcl_brand_list view, so find searches that tree
        // for the first RecyclerView.
        RecyclerView list = find(museum.findViewById(R.id.xrcl_brand_list));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("五常米业"), 8000));
        // The exact string fixes both the brands and their order, and it shows that no other
        // visible text is in the list.
        assertEquals("安溪铁观音\n爱果园\n百花蜂业\n五常米业\n", AppHost.texts(list));
        while (AppHost.nextStarted() != null) ;
        ((android.view.View) AppHost.byText(list, "五常米业").getParent()).performClick();
        Activity goods = AppHost.follow(TelderoBrandGoodsShowActivity.class, 5000);
        ListView rows = goods.findViewById(R.id.listViewSimple);
        // The chosen brand has exactly two goods rows, checked by name below.
        assertTrue(AppHost.runUntil(() -> rows.getCount() == 2, 5000));
        assertTrue(String.valueOf(rows.getItemAtPosition(0)).contains("五常稻花香 10kg"));
        assertTrue(String.valueOf(rows.getItemAtPosition(1)).contains("五常糙米 2kg"));
    }

    private static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static Activity openMuseum(AppHost host) throws Exception {
        Activity main = host.startLoggedIn("13800000001");
        while (AppHost.nextStarted() != null) ;
        TelderoBrandMuseumActivity.startBrandMuseumActivity(main);
        return AppHost.follow(TelderoBrandMuseumActivity.class, 5000);
    }
}
