/*
 * Builds one flat list from seven requests sent together in initRequest; each presenter callback
 * appends its rows, so row order follows the order the callbacks run. rows keeps the object behind
 * every adapter line at the same index, and the item click reads it back: a shop opens its shop
 * page, a guess-like category asks the presenter for that category's goods, and goods or the
 * joined category line do nothing. The empty label is hidden as soon as any row is added.
 */
package com.teldero.main.ui.bobao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.glide.engine.ImageEngine;
import com.teldero.jiuyuanke.R;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.bobao.TelderoRecommendGoods;
import com.teldero.main.entity.common.TelderoHomePageAreaBean;
import com.teldero.main.entity.common.TelderoHomePageClassBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.samecity.TelderoShop;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.bobao.presenter.TelderoBoBaoHomePresenter;
import com.teldero.main.ui.city.TelderoBobaoShopActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Bobao home: banners, categories, hot goods, recommended goods, recommended and new shops, loaded through
 * TelderoBoBaoHomePresenter and shown as one list; a shop row opens the shop, a guess-like category row adds its goods.
 */
public class TelderoBoBaoHomeActivity extends TelderoBaseActivity {

    /**
     * Parallel to the adapter: index i here is the object behind adapter line i, which holds
     * because add() appends to both.
     */
    private final List<Object> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TelderoBoBaoHomePresenter presenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TelderoBoBaoHomeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView so the presenter is in place before any hook uses it.
        presenter = new TelderoBoBaoHomePresenter(this);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initData() {
        setCommonTitle(getString(R.string.groupbuy_bobao_home));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (rows.get(position) instanceof TelderoShop) {
                TelderoBobaoShopActivity.startBobaoShopActivity(this, ((TelderoShop) rows.get(position)).getShopid());
            } else if (rows.get(position) instanceof TelderoHomePageClassBean.Class) {
                // Only the tapped category's id varies between taps; the other arguments are
                // fixed.
                presenter.getGuessLikeGoodList("1", "", 1, ((TelderoHomePageClassBean.Class) rows.get(position)).getId(), 10);
            }
        });
    }

    @Override
    public void initRequest() {
        presenter.getHomeBanners(2);
        presenter.getHomeCategories();
        presenter.getGuessLikeGoodCategory();
        presenter.getHotGoodList(1);
        presenter.getRecommendedGoodList(1);
        presenter.getBoBaoRecommendShopListParams(1, 10);
        presenter.getNewShopList("", "", 1, 10);
    }

    private void add(Object row, String text) {
        // Row object and text are added together to keep rows and the adapter aligned.
        rows.add(row);
        adapter.add(text);
        findViewById(R.id.textViewListEmpty).setVisibility(View.GONE);
    }

    private void addGoods(List<TelderoHomePageGoodsBean.Goods> goods) {
        if (goods != null) {
            for (TelderoHomePageGoodsBean.Goods g : goods) {
                add(g, g.getTitle());
            }
        }
    }

    private void addShops(List<TelderoShop> shops) {
        if (shops != null) {
            for (TelderoShop s : shops) {
                add(s, s.getCompany());
            }
        }
    }

    public void onGetBannerSuccess(int shopType, TelderoBaseInfoList<TelderoClickBean> list) {
        showBanners(this, list);
    }

    /** Shows the banners' pictures in the list screen's banner. */
    public static void showBanners(TelderoBaseActivity activity, TelderoBaseInfoList<TelderoClickBean> list) {
        // An empty list returns before touching the banner, which keeps its previous state.
        if (list.isEmpty()) return;
        List<String> thumbs = new ArrayList<>();
        for (TelderoClickBean bean : list.getList()) {
            thumbs.add(bean.getThumb());
        }
        Banner banner = activity.findViewById(R.id.bannerSimple);
        // Each banner path is a thumb URL string, loaded through ImageEngine.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageEngine.display(context, imageView, (String) path);
            }
        });
        banner.setVisibility(View.VISIBLE);
        banner.update(thumbs);
    }

    public void onGetCategoriesSuccess(TelderoBaseInfoList<TelderoHomePageAreaBean.Area> list) {
        if (!list.isEmpty()) {
            // All nav names become one row, joined by two spaces with the trailing spaces trimmed,
            // e.g. names A and B give "A  B"; that row holds the whole info list, so tapping it
            // matches neither click case.
            StringBuilder sb = new StringBuilder();
            for (TelderoHomePageAreaBean.Area area : list.getList()) {
                sb.append(area.getNavname()).append("  ");
            }
            add(list, sb.toString().trim());
        }
    }

    public void onGetHotGoodsSuccess(TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> list) {
        addGoods(list.getList());
    }

    public void onGetRecommendGoodsSuccess(TelderoRecommendGoods goods) {
        addGoods(goods.getList());
    }

    public void onGetRecommendGoodsFailed(TelderoRecommendGoods goods) {
        // The empty label shows only if no other reply has added a row yet.
        findViewById(R.id.textViewListEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onGetHomeRecommendGoodsSuccess(TelderoBaseInfoList<TelderoHomePageGoodsBean.Goods> list, TelderoBoBaoHomePresenter.BoBaoParam param) {
        addGoods(list.getList());
    }

    public void onGetHomeRecommendGoodsFailed(int code, String msg, TelderoBoBaoHomePresenter.BoBaoParam param) {
        showToast(msg);
    }

    public void onGetHomeLikeGoodCategoryFinish(TelderoBaseInfoList<TelderoHomePageClassBean.Class> category) {
        // Each category becomes its own row, and these are the rows whose click asks for
        // guess-like goods.
        for (TelderoHomePageClassBean.Class c : category.getList()) {
            add(c, c.getCatename());
        }
    }

    public void onGetRecommendShopsSuccess(TelderoBaseInfoList<TelderoShop> list) {
        addShops(list.getList());
    }

    public void onGetNewShopsSuccess(TelderoShop.BobaoShopGroup group) {
        addShops(group.getList());
    }

    public void onGetNewShopsFailed(int code, String msg) {
        showToast(msg);
    }
}
