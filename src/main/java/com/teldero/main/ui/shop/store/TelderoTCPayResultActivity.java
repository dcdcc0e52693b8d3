/*
 * Shows the purchase-success screen after a payment. It reads the order details and shop type from
 * the launching intent, prints the paid amount, and fills a list of suggested goods requested with
 * that shop type. The shop type also steers navigation: the order button opens the order list for
 * that type, and the home button either opens the bobao home screen for type "1" or finishes every
 * open activity except splash, main and login. A tap on a suggested item opens that item's details
 * page.
 */
package com.teldero.main.ui.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.samecity.TelderoSameCityGuessLikeGoodsAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.bobao.activity.TelderoBoBaoHomeActivity;
import com.teldero.main.ui.main.TelderoMainActivity;
import com.teldero.main.ui.samecity.activity.order.TelderoTCOrderListActivity;
import com.teldero.main.ui.user.TelderoLoginActivity;
import com.teldero.main.ui.user.TelderoSplashActivity;
import com.teldero.main.view.samecity.TelderoSameCityGuessLikeGoods;

import java.util.List;

/* 购买成功*/
public class TelderoTCPayResultActivity extends TelderoBaseActivity implements View.OnClickListener, TelderoSameCityGuessLikeGoodsAdapter.Listener {
    private TelderoSameCityGuessLikeGoods view_guess_you_like_goods_list;          /* 你可能喜欢的商品列表*/
    private TextView tv_dhcg;                                                       /*购买成功提示*/
    private Button btn_result_order;                                                   /* 查看订单*/
    private Button btn_result_home;                                                    /*返回首页*/

    /**
     * initData overwrites this with the intent's shoptype extra, even when that extra is absent
     * and the value becomes null.
     */
    private String shoptype = "0";
    private String orderid;
    private String price;
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_tc_pay_result);
    }

    @Override
    public void initView() {
        view_guess_you_like_goods_list = (TelderoSameCityGuessLikeGoods) findViewById(R.id.view_guess_you_like_goods_list);
        tv_dhcg = (TextView) findViewById(R.id.tv_dhcg);
        btn_result_order = (Button) findViewById(R.id.btn_result_order);
        btn_result_home = (Button) findViewById(R.id.btn_result_home);
    }

    @Override
    public void initData() {
        view_guess_you_like_goods_list.setGoodsEntrance(1);
        view_guess_you_like_goods_list.initAdapter("0");
        setCommonMenuVisible(false);
        setCommonTitle("购买成功");
        // getStringExtra yields null for any of these extras the launching intent did not put.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        price = intent.getStringExtra("price");
        type = intent.getStringExtra("type");
        tv_dhcg.setText("购买成功 支付 " + price + " 元");
        shoptype = intent.getStringExtra("shoptype");
    }

    @Override
    public void initListener() {
        view_guess_you_like_goods_list.initListener(new ListClickListener());
        btn_result_order.setOnClickListener(TelderoTCPayResultActivity.this);
        btn_result_home.setOnClickListener(TelderoTCPayResultActivity.this);
    }

    @Override
    public void initRequest() {
        // This reads the shoptype that initData set. Integer.valueOf throws NumberFormatException
        // if that extra was missing or not numeric, e.g. null or "a".
        view_guess_you_like_goods_list.initRequest(TelderoParams.getCityreceptionGetLikeGoodsLisData("1",
                "", Integer.valueOf(shoptype), "", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_result_order:
                TelderoTCOrderListActivity.startTCOrderListActivity(mContext, shoptype);
                break;
            case R.id.btn_result_home:
                // The constant is on the left so that a null shoptype falls to the else branch
                // instead of throwing.
                if ("1".equals(shoptype)) {
                    TelderoBoBaoHomeActivity.startActivity(mContext);
                } else {
                    breakHome();
                }
                break;
        }
    }

    // 返回首页
    public void breakHome() {
        // Walks the application's list of open activities and finishes each one that is not a
        // splash, main or login screen and is not already finishing, which can include this
        // activity itself. The null check skips empty entries.
        List<Activity> list = TelderoMyApplication.getApplication().getAllActivity();
        for (Activity a : list) {
            if (!(a instanceof TelderoSplashActivity) && !(a instanceof TelderoMainActivity)
                    && !(a instanceof TelderoLoginActivity)) {
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }

    @Override
    public int onGetWhereInside() {

        // Only an exact "0" gives 1; any other value, null included, gives 2.
        return "0".equals(shoptype) ? 1 : 2;
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        @Override
        public void onItemClick(int position) {
            // getGoodsData can return null for the position, in which case the tap is ignored.
            TelderoHomePageGoodsBean.Goods goodsData = view_guess_you_like_goods_list.getGoodsData(position);
            if (goodsData != null) {
                TelderoTCShopDetailsActivity.startTCShopDetailsActivity(mContext, goodsData.getId());
            }
        }

        @Override
        public void onViewClick(int position, View view) {
        }
    }
}
