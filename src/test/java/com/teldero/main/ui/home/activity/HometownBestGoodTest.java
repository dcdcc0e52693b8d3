package com.teldero.main.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 1.4, the hometown best goods: nothing in the app opens this (deprecated) screen any more, so it is started
 * from the main screen of a stored login by its own startActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HometownBestGoodTest {

    @Test
    public void theBestGoodsListShowsTheStandInsGoodsSortedByPrice() throws Exception {
        AppHost host = new AppHost();
        String all = "五常大米 5kg 赣南脐橙 10斤 土蜂蜜 500g 烟台苹果 5斤 西湖龙井 250g 临安山核桃 500g 宁波汤圆 1kg 奉化水蜜桃 3斤";
        // the list holds these hometown goods only (other goods of the stand-in are other areas')
        for (java.util.Iterator<com.google.gson.JsonElement> it = host.backend.table("goods").iterator(); it.hasNext(); ) {
            if (!all.contains(it.next().getAsJsonObject().get("title").getAsString())) it.remove();
        }
        TelderoUserLoginEntity.DataBean.UserInfo user = new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class);
        user.setIsMobileLogin(1);
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TelderoSplashActivity.class));
        Activity main = AppHost.followAny(12000, TelderoMainActivity.class);
        while (AppHost.nextStarted() != null) ;
        HometownBestGoodActivity.startActivity(main);
        Activity best = AppHost.follow(HometownBestGoodActivity.class, 5000);
        RecyclerView rcv = best.findViewById(R.id.rcv);
        assertTrue(AppHost.runUntil(() -> all.equals(titles(rcv)), 8000));

        best.findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> titles(rcv).startsWith("宁波汤圆 1kg 烟台苹果 5斤 土蜂蜜 500g"), 8000));
        assertTrue(titles(rcv).endsWith("五常大米 5kg 西湖龙井 250g"));
        best.findViewById(R.id.textViewPrice).performClick();
        assertTrue(AppHost.runUntil(() -> titles(rcv).startsWith("西湖龙井 250g 五常大米 5kg"), 8000));
        best.findViewById(R.id.textViewSale).performClick();
        assertTrue(AppHost.runUntil(() -> titles(rcv).startsWith("西湖龙井 250g 烟台苹果 5斤 土蜂蜜 500g"), 8000));
        best.findViewById(R.id.textViewMultiple).performClick();
        assertTrue(AppHost.runUntil(() -> all.equals(titles(rcv)), 8000));
    }

    /** The goods titles shown, in list order. */
    private static String titles(RecyclerView rcv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View t = rcv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) t).getText());
        }
        return sb.toString();
    }
}
