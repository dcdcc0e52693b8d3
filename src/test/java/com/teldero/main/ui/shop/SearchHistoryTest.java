/*
 * Opens the goods search directly with the user's info saved, skipping the splash and the main
 * screen. The test checks that the history shows this user's words but not 茶叶 or 烧烤. It then
 * checks that tapping a history tag puts the word in the search bar, hides the history and shows
 * only matching results.
 */
package com.teldero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyTagsShowAndATapSearchesThatWord() throws Exception {
        AppHost host = new AppHost();
        // Saving the backend's user row as the stored user info replaces the login, so the search
        // screen loads this user's history.
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoGoodsSearchActivity.class));
        View record = a.findViewById(R.id.homePageSearchRecord);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(record).contains("大米\n脐橙\n"), 5000));
        assertTrue(!AppHost.texts(record).contains("茶叶") && !AppHost.texts(record).contains("烧烤"));

        AppHost.byText(record, "脐橙").performClick();
        // The bar's text starts with the tapped word followed by a newline, the same separator
        // that appears in the history check above.
        assertTrue(AppHost.texts(a.findViewById(R.id.homePageSearch)).startsWith("脐橙\n"));
        View result = a.findViewById(R.id.linearLayoutResult);
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutRecord).getVisibility());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(result).contains("赣南脐橙 10斤"), 5000));
        assertTrue(!AppHost.texts(result).contains("五常大米"));
    }
}
