/*
 * Screen that lists the goods of one category. A header list (banner and subcategory tabs) sits
 * above a two-column goods grid inside a refresh/load layout. start passes the category id and
 * name; onCreate reads them, builds both lists, then requests the banner and the subcategory
 * levels. When the levels arrive, the first one is selected, the sort bar gets its listener and
 * refreshing is switched on. Goods pages are requested with the selected subcategory, sort method,
 * direction and pageNo. Picking a tab, picking a sort option or refreshing resets pageNo to 1,
 * while loading more keeps it. Each goods request carries its subcategory id, so replies for an
 * older selection are dropped.
 */
package com.teldero.main.ui.good.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoActivityGoodSubcategoryGoodsBinding;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoClickBean;
import com.teldero.main.entity.common.TelderoHomePageCateBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.base.TelderoBaseBindingActivity;
import com.teldero.main.ui.base.TelderoBasePresenter;
import com.teldero.main.ui.base.TelderoHttpRequestCallback;
import com.teldero.main.ui.common.holder.OnlyTextViewHolder;
import com.teldero.main.ui.good.adapter.TelderoGoodAdapter;
import com.teldero.main.util.TelderoScreenUtils;
import com.teldero.main.view.brand.TelderoBrandSearchSequence;

import java.util.List;

/**
 * 商品分类-商品列表
 */

public class TelderoGoodCategoryGoodListActivity extends TelderoBaseBindingActivity<TelderoActivityGoodSubcategoryGoodsBinding> implements TelderoBrandSearchSequence.SequenceClickCallback, OnlyTextViewHolder.Listener, SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadFailedListener, TelderoRefreshLoadLayout.OnLoadListener {

    /**
     * The same two keys are used for the intent extras and for saved state, so a recreated screen
     * gets back its category.
     */
    private static final String KEY_CAT_ID = "key_cat_id";
    private static final String KEY_CAT_NAME = "key_cat_name";

    /**
     * adapter holds the headers of rcv (banner as view type 4, subcategory levels as type 5);
     * adapterGood holds the goods grid of rcvGood.
     */
    private TelderoGoodAdapter adapter;
    private TelderoGoodAdapter adapterGood;

    private String catId;
    private String catName;

    /**
     * Empty until the category levels load. It filters the goods request and is compared against
     * each goods reply.
     */
    private String catIdSubSelected = "";

    /**
     * Page to request next, starting at 1. Only GoodCallback advances it, and only after a full
     * page of 10.
     */
    private int pageNo = 1;

    private TelderoBrandSearchSequence.Method method = TelderoBrandSearchSequence.Method.MULTIPLE;
    private TelderoBrandSearchSequence.Direction direction = TelderoBrandSearchSequence.Direction.UNDEFINED;

    public static void start(Context context, String catId, String catName) {
        Intent intent = new Intent(context, TelderoGoodCategoryGoodListActivity.class);
        intent.putExtra(KEY_CAT_ID, catId);
        intent.putExtra(KEY_CAT_NAME, catName);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_activity_good_subcategory_goods;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation there is no saved state, so the intent extras are read with the same
        // keys.
        if (savedInstanceState == null) savedInstanceState = getIntent().getExtras();
        catId = savedInstanceState.getString(KEY_CAT_ID, "");
        catName = savedInstanceState.getString(KEY_CAT_NAME, "");

        setCommonTitle(catName);

        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        binding.rcv.addItemDecoration(new InnerDecoration());
        adapter = new TelderoGoodAdapter(this, this);
        binding.rcv.setAdapter(adapter);

        // Hides the keep area of the sort bar on this screen.
        binding.sequence.getBinding().relativeLayoutKeep.setVisibility(View.GONE);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // adapterGood is assigned further down, and the lookup only runs at layout time, after
        // that. Empty and loading rows span both columns; goods take one column each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapterGood.getItemViewType(position);
                if (viewType == adapterGood.getEmptyViewType() || viewType == adapterGood.getLoadViewType()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        binding.rcvGood.setLayoutManager(manager);
        binding.rcvGood.addItemDecoration(new InnerGoodDecoration());
        adapterGood = new TelderoGoodAdapter(this);
        adapterGood.setOnLoadFailedListener(this);
        binding.rcvGood.setAdapter(adapterGood);

        binding.rll.setOnRefreshListener(this);
        binding.rll.setOnLoadListener(binding.rcvGood, this);

        getBanner();
        getGoodCategories();
    }

    private void getBanner() {
        String positionId = "0";
        postRequest(TelderoParams.getBannerListParams(positionId, ""),
                TelderoClickBean.Response.class, new BannerCallback(this));
    }

    /**
     * Reads the activity from wrView and returns early if isValidV rejects it, so a reply for a
     * closed screen touches no views.
     */
    private static class BannerCallback extends TelderoHttpRequestCallback<TelderoGoodCategoryGoodListActivity, TelderoClickBean.InfoList> {

        public BannerCallback(TelderoGoodCategoryGoodListActivity wrView) {
            super(wrView);
        }

        @Override
        protected void onRequestSuccess(String url, TelderoClickBean.InfoList result, Object xparam) {
            TelderoGoodCategoryGoodListActivity activity = wrView.get();
            if (!isValidV(activity)) return;

            // 4: banner header view type
            TelderoViewType.X viewType = new TelderoViewType.X(4, ((TelderoClickBean.InfoList) result).getList());
            // On the first reply the banner is inserted as header 0; later replies update it in
            // place, so the banner header is never added twice.
            int adapterPosition = activity.adapter.getHeaderPositionByViewType(4);
            if (adapterPosition == -1)
                activity.adapter.addHeader(0, viewType);
            else
                activity.adapter.updateHeader(adapterPosition, viewType);
        }

    }

    private void getGoodCategories() {
        postRequest(TelderoParams.getGoodsLevelParams(catId), TelderoHomePageCateBean.Group.Response.class, new GoodCategoryCallback(this));
    }

    private static class GoodCategoryCallback extends TelderoHttpRequestCallback<TelderoGoodCategoryGoodListActivity, TelderoHomePageCateBean.Group.InfoList> {

        public GoodCategoryCallback(TelderoGoodCategoryGoodListActivity wrView) {
            super(wrView);
        }

        @Override
        protected void onRequestSuccess(String url, TelderoHomePageCateBean.Group.InfoList result, Object xparam) {
            TelderoGoodCategoryGoodListActivity activity = wrView.get();
            if (!isValidV(activity)) return;

            // An empty or missing list leaves the header, the selection and the sort bar
            // untouched, and nothing here turns on refreshing.
            if (result != null && result.size() > 0) {
                result.getList().get(0).setSelected(true);//默认选中第一个
                // 5: category level header view type
                int adapterPosition = activity.adapter.getHeaderPositionByViewType(5);
                // The level header goes in at header index 1, after the banner slot, or is updated
                // where it already is.
                if (adapterPosition == -1)
                    activity.adapter.addHeader(1, result);
                else
                    activity.adapter.updateHeader(adapterPosition, result);

                // The first level becomes the goods filter, matching the selection flag set above.
                activity.catIdSubSelected = result.getList().get(0).getId();

                // The sort bar gets its listener only now, so sort taps cannot request goods
                // before a subcategory id exists.
                activity.binding.sequence.initListener(activity);
                activity.binding.rll.setRefreshing(true);
            }
        }

    }

    private void getGoods() {
        // Only the subcategory, sort method, direction, page and a page size of 10 are filled;
        // GoodCallback compares against the same 10. The XParam carries the subcategory id this
        // request was made for.
        postRequest(TelderoParams.getGoodsListParams(catIdSubSelected, "", "", "", "", "", "", "", "", method.getMethod(), direction.value(), String.valueOf(pageNo), String.valueOf(10), "", "", "", "", "", ""), TelderoHomePageGoodsBean.Goods.Response.class,
                new TelderoBasePresenter.XParam().addParam(catIdSubSelected),
                new GoodCallback(this));
    }

    private static class GoodCallback extends TelderoHttpRequestCallback<TelderoGoodCategoryGoodListActivity, TelderoHomePageGoodsBean.Goods.InfoList> {

        public GoodCallback(TelderoGoodCategoryGoodListActivity wrView) {
            super(wrView);
        }

        @Override
        protected void onRequestSuccess(String url, TelderoHomePageGoodsBean.Goods.InfoList result, Object xparam) {
            TelderoGoodCategoryGoodListActivity activity = wrView.get();
            if (!isValidV(activity)) return;

            TelderoBasePresenter.XParam param = (TelderoBasePresenter.XParam) xparam;
            String catIdSubSelected = param.getParamString(0);
            // Drops replies for another subcategory: a late page for tab A that arrives after the
            // user switched to tab B is ignored.
            if (!catIdSubSelected.equals(activity.catIdSubSelected)) return;

            // Read before pageNo is advanced below, so it reflects the page this reply answers.
            boolean firstPage = activity.pageNo == 1;

            // A first page replaces the grid; later pages append to it.
            if (firstPage) activity.adapterGood.clear();
            activity.adapterGood.addChild(result.getList());

            // Fewer than 10 items means the last page: with 7 results pageNo stays as it is and
            // no-more-data is flagged only when past page 1. Exactly 10 moves pageNo, for example
            // from 1 to 2, for the next onLoad.
            if (result.size() < 10) {
                activity.binding.rll.setStatusNoMoreData(!firstPage);
            } else {
                activity.pageNo++;
                activity.binding.rll.setStatusLoading(true);
            }

            activity.binding.rll.onComplete(firstPage);
        }

        @Override
        protected void onRequestFailed(String url, int error, String msg, Object xparam) {
            TelderoGoodCategoryGoodListActivity activity = wrView.get();
            if (!isValidV(activity)) return;

            // pageNo is left as it is, so onRetryLoad requests the same page again.
            activity.binding.rll.setStatusFailed(true);
            activity.binding.rll.onComplete(activity.pageNo == 1);
        }

    }

    @Override
    public void onOnlyTextViewClickText(Object o) {
        if (o instanceof TelderoHomePageCateBean.Group) {
            TelderoHomePageCateBean.Group item = ((TelderoHomePageCateBean.Group) o);
            // Only the tapped group stays selected, matched by reference. The header is redrawn
            // and the goods list restarts at page 1 for the new id.
            int adapterPosition = adapter.getHeaderPositionByViewType(5);
            TelderoHomePageCateBean.Group.InfoList infoList = (TelderoHomePageCateBean.Group.InfoList) adapter.getHeader(adapterPosition);
            List<TelderoHomePageCateBean.Group> list = infoList.getList();
            for (TelderoHomePageCateBean.Group d : list) d.setSelected(d == item);
            adapter.notifyHeaderChanged(adapterPosition);

            catIdSubSelected = item.getId();
            pageNo = 1;
            getGoods();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getGoods();
    }

    /**
     * pageNo is kept as GoodCallback left it, so this fetches the next page.
     */
    @Override
    public void onLoad() {
        getGoods();
    }

    @Override
    public void onRetryLoad() {
        onLoad();
    }

    @Override
    public void onSequenceClick(TelderoBrandSearchSequence.Method method, TelderoBrandSearchSequence.Direction direction) {
        // The SCREEN option changes nothing here: method, direction and the list stay as they are.
        if (method == TelderoBrandSearchSequence.Method.SCREEN)
            return;

        this.method = method;
        this.direction = direction;

        this.pageNo = 1;
        getGoods();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAT_ID, catId);
        outState.putString(KEY_CAT_NAME, catName);
    }

    /**
     * Spacing for the two-column goods grid, converted from dp once, when the decoration is built.
     */
    private static class InnerGoodDecoration extends RecyclerView.ItemDecoration {

        private int space1;
        private int space2;

        public InnerGoodDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space1 = (int) TelderoScreenUtils.dp2px(application, 15);
            space2 = (int) TelderoScreenUtils.dp2px(application, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Views with no adapter position (-1), such as rows being removed, get no offsets.
            if (adapterPosition == -1) return;
            TelderoBaseRvExpandableAdapter adapter = (TelderoBaseRvExpandableAdapter) parent.getAdapter();
            int viewType = adapter.getItemViewType(adapterPosition);
            // 3: goods item view type
            if (viewType == 3) {
                outRect.top = space2;
                int tmp = (int) (space1 / 2f);
                switch (adapter.getChildPosition(adapterPosition) % 2) {
                    case 0:
                        outRect.left = space1;
                        outRect.right = tmp;
                        break;
                    case 1:
                        outRect.left = tmp;
                        outRect.right = space1;
                        break;
                }
            }
        }

    }

    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space1;

        public InnerDecoration() {
            TelderoMyApplication application = TelderoMyApplication.getApplication();
            space1 = (int) TelderoScreenUtils.dp2px(application, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == -1) return;
            // Only the subcategory level header (type 5) gets a 10dp bottom gap; the other rows
            // get no offset.
            int viewType = parent.getAdapter().getItemViewType(adapterPosition);
            switch (viewType) {
                case 5:
                    outRect.bottom = space1;
                    break;
            }
        }

    }

}
