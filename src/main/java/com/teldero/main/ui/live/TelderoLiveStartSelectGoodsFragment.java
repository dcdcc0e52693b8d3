/*
 * Shows goods for selection as swipeable tabs, one TelderoLiveStartSelectGoodsListFragment per
 * page, with a drop-down popup column for jumping between categories. initView reads the arguments
 * that newInstance stores, and initData builds an empty pager adapter and the popup. initRequest
 * then fills the pages, either with one small-video page or with one page per category from the
 * ware category request handled in ShopTypeItemCallback. titles, the inherited fragments list and
 * shopItemFragments are cleared and refilled together, so tab titles stay aligned with pages.
 * Goods already chosen in the host activity are pushed into every page through setSelectedList and
 * putSelect.
 */
package com.teldero.main.ui.live;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.live.TelderoWareGoodsType;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.view.TelderoHomePageColumn;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoLiveStartSelectGoodsFragment extends TelderoBaseFragment {

    private LinearLayout linearLayoutPopupWindow;
    private TextView textViewAll;
    private ImageView imageViewState;
    private ImageView imageViewEmpty;
    private TelderoHomePageColumn homePageColumn;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    /**
     * Built once in setPopupWindow, shown by ClickListener and reset by DismissListener.
     */
    private PopupWindow window;

    private List<String> titles;
    private List<Fragment> shopItemFragments;
    private TelderoFragmentAdapter fragmentAdapter;

    private String type;
    private int ctype;
    private boolean isSmallVideo;
    /**
     * Passed unchanged to every page; falls back to TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS
     * only when the arguments lack it.
     */
    private int goodscount;
    /**
     * Local copy of the chosen goods; it is reused and refilled on each setSelectedList call
     * rather than replaced.
     */
    private ArrayList<TelderoHomePageGoodsBean.Goods> mSelectedList;

    public static TelderoLiveStartSelectGoodsFragment newInstance(String type, int goodscount) {
        TelderoLiveStartSelectGoodsFragment fragment = new TelderoLiveStartSelectGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("goodscount", goodscount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always uses type "credit2" and sets is_small_video, which makes initRequest add a single
     * page instead of requesting categories.
     */
    public static TelderoLiveStartSelectGoodsFragment newInstance(boolean isSmallVideo, int goodscount, int ctype) {
        TelderoLiveStartSelectGoodsFragment fragment = new TelderoLiveStartSelectGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "credit2");
        bundle.putInt("ctype", ctype);
        bundle.putBoolean("is_small_video", isSmallVideo);
        bundle.putInt("goodscount", goodscount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teldero_live_start_select_goods_fragment, container, false);
        return view;
    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        // The first newInstance stores no ctype or is_small_video, so these read as 0 and false
        // there.
        ctype = getArguments().getInt("ctype");
        isSmallVideo = getArguments().getBoolean("is_small_video");
        goodscount = getArguments().getInt("goodscount", TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS);
        linearLayoutPopupWindow = (LinearLayout) findViewById(R.id.linearLayoutPopupWindow);
        textViewAll = (TextView) findViewById(R.id.textViewAll);
        imageViewState = (ImageView) findViewById(R.id.imageViewState);
        imageViewEmpty = (ImageView) findViewById(R.id.imageViewEmpty);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {

        setShopFragment();
        setPopupWindow();
    }

    private void setShopFragment() {

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        shopItemFragments = new ArrayList<>();

        // The adapter holds the same fragments and titles lists that later code clears and
        // refills, so only notifyDataSetChanged is needed to show new pages.
        fragmentAdapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        fragmentAdapter.setTitleList(titles);
        viewPager.setAdapter(fragmentAdapter);
        tabs.setViewPager(viewPager);
    }

    /**
     * 接收已经选择的商品集合
     *
     * @param list
     */
    public void setSelectedList(List<TelderoHomePageGoodsBean.Goods> list) {
        // list must be non-null, since addAll is called on it in both branches.
        if (mSelectedList != null) {
            mSelectedList.clear();
            mSelectedList.addAll(list);
        } else {
            mSelectedList = new ArrayList<>();
            mSelectedList.addAll(list);
        }
        // Each entry is cast to TelderoLiveStartSelectGoodsListFragment, which holds because both
        // page-building paths add only that type; before initData runs, fragments may be null and
        // the loop is skipped.
        int size = fragments == null ? 0 : fragments.size();
        for (int i = 0; i < size; i++) {
            ((TelderoLiveStartSelectGoodsListFragment) fragments.get(i)).setSelectedList(mSelectedList);
        }
    }

    private void setPopupWindow() {

        // The flipper holds a single column view, so flipping would show nothing new; it serves as
        // the popup's content container.
        ViewFlipper vf = new ViewFlipper(getContext());
        vf.setFlipInterval(3000);
        View viewShopColumn = LayoutInflater.from(getContext()).inflate(R.layout.teldero_view_shop_column, null,
                false);
        vf.addView(viewShopColumn);

        initPopupWindowView(viewShopColumn);

        // Passing true makes the popup focusable, so the back key and outside touches can dismiss
        // it and trigger DismissListener.
        window = new PopupWindow(vf, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(new DismissListener());
        window.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions.
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initPopupWindowView(View viewShopColumn) {

        homePageColumn = (TelderoHomePageColumn) viewShopColumn.findViewById(R.id.homePageColumn);
        // The column loads the same category list as initRequest, so its item positions match the
        // pager's page indices used in ListClickListener.
        homePageColumn.initRequest(TelderoParams.getWareCateList(type));
    }

    @Override
    public void initListener() {
        // homePageColumn is only assigned in initPopupWindowView, so initData must have run before
        // this or the call fails on null.
        homePageColumn.initListener(new ListClickListener());
        imageViewState.setOnClickListener(new ClickListener());
    }

    @Override
    public void initRequest() {

        // Small-video mode skips the category request, builds exactly one page and hides the popup
        // bar, since there are no categories to pick from.
        if (isSmallVideo) {
            titles.clear();
            fragments.clear();
            shopItemFragments.clear();

            TelderoLiveStartSelectGoodsListFragment f = TelderoLiveStartSelectGoodsListFragment
                    .newInstance(true, goodscount, ctype);
            // The host must be TelderoLiveStartSelectGoodsActivity, or this cast fails.
            f.setSelectedList(((TelderoLiveStartSelectGoodsActivity) getActivity()).getSelectedGoodsList());
            shopItemFragments.add(f);
            fragments.addAll(shopItemFragments);
            fragmentAdapter.notifyDataSetChanged();
            // Keeping every page alive means swiping away never destroys a page's view; with one
            // page the limit is 1.
            viewPager.setOffscreenPageLimit(fragments.size());

            linearLayoutPopupWindow.setVisibility(View.GONE);
        } else {
            // The bar is shown now but may be hidden again by ShopTypeItemCallback if no
            // categories arrive.
            postRequest(TelderoParams.getWareCateList(type), TelderoWareGoodsType.class, new ShopTypeItemCallback());
            linearLayoutPopupWindow.setVisibility(View.VISIBLE);
        }

    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageViewState) {
                // Each visibility change here is undone by DismissListener when the popup closes,
                // however it closes.
                imageViewState.setSelected(true);
                textViewAll.setVisibility(View.VISIBLE);
                tabs.setVisibility(View.INVISIBLE);
                window.showAsDropDown(linearLayoutPopupWindow, 0, 0);
                // textViewCover is looked up on every click rather than cached in a field.
                findViewById(R.id.textViewCover).setVisibility(View.VISIBLE);
            }

        }
    }

    private class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            imageViewState.setSelected(false);
            textViewAll.setVisibility(View.INVISIBLE);
            tabs.setVisibility(View.VISIBLE);
            findViewById(R.id.textViewCover).setVisibility(View.GONE);
        }
    }

    private class ListClickListener implements TelderoInterfaces.ListClickCallback {

        @Override
        public void onViewClick(int viewId, View v) {

        }

        @Override
        public void onItemClick(int position) {
            // Dismissing first restores the tabs through DismissListener before the pager moves.
            window.dismiss();
            // position is used directly as the page index; for example, tapping the third column
            // item selects page 2.
            viewPager.setCurrentItem(position);
        }
    }

    private class ShopTypeItemCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String successMsg) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoWareGoodsType) {
                    TelderoWareGoodsType bean = (TelderoWareGoodsType) entity;
                    // Only a data code of 0 counts as success; any other code with a message shows
                    // that message as a toast.
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {

                        // Lists are cleared only on a code-0 response, so a failed response leaves
                        // the existing pages in place.
                        titles.clear();
                        fragments.clear();
                        shopItemFragments.clear();

                        if (bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {

                            // For each category i, the page gets the category id and titles gets
                            // the name at the same index, keeping tab i paired with page i.
                            for (int i = 0; i < bean.getData().getInfo().getList().size(); i++) {

                                TelderoLiveStartSelectGoodsListFragment f = TelderoLiveStartSelectGoodsListFragment
                                        .newInstance(type, bean.getData().getInfo().getList().get(i).getId(),
                                                goodscount);

                                // Each page is seeded with the host activity's current selection,
                                // so earlier choices show as selected.
                                f.setSelectedList(
                                        ((TelderoLiveStartSelectGoodsActivity) getActivity()).getSelectedGoodsList());
                                titles.add(bean.getData().getInfo().getList().get(i).getName());
                                shopItemFragments.add(f);
                            }

                            fragments.addAll(shopItemFragments);
                            fragmentAdapter.notifyDataSetChanged();
                            // Setting the limit to the page count keeps all category pages in
                            // memory; with zero categories the pager treats the limit as 1.
                            viewPager.setOffscreenPageLimit(fragments.size());
                        }

                    } else if (bean != null && bean.getData() != null && bean.getData().getMsgX() != null) {
                        showToast(bean.getData().getMsgX());
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    showToast(entity.getMsg());
                }
            }

            // Runs after every success callback: any titles show the popup bar, and none show the
            // empty image instead.
            if (titles != null && titles.size() > 0) {
                linearLayoutPopupWindow.setVisibility(View.VISIBLE);
                imageViewEmpty.setVisibility(View.GONE);
            } else {
                linearLayoutPopupWindow.setVisibility(View.GONE);
                imageViewEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // On failure only a toast appears; the pages and the bar's visibility stay as they
            // were.
            showToast(errorMsg);
        }
    }

    /**
     * 添加选中
     */
    public void putSelect(boolean isAdd) {
        // Forwards the flag to every page in order; fragments must already be set up by initData,
        // or this fails on null.
        for (int i = 0; i < fragments.size(); i++) {
            ((TelderoLiveStartSelectGoodsListFragment) fragments.get(i)).putSelect(isAdd);
        }
    }
}
