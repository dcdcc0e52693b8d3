/*
 * Shows a two-column grid of videos for one of two tabs, chosen by tabType: live videos under a
 * row of categories, or small videos. A refresh on the live tab first fetches the categories,
 * selects the first, and then requests page 1 of that category. A refresh on the small tab
 * requests page 1 directly. Load-more requests reuse pageNo, which each success callback advances
 * after a full page of 10. Results come back through the IVideoCallback methods and fill the
 * shared TelderoHomeAdapter. Live results are dropped when their category no longer matches
 * liveVideoCateSelected.
 */
package com.teldero.main.ui.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.TelderoLayoutOnlyRefreshloadRecyclerviewBinding;
import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.refreshload.TelderoRefreshLoadLayout;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.video.TelderoHomeVideoSortBean;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBaseBindingFragment;
import com.teldero.main.ui.common.holder.OnlyTextViewHolder;
import com.teldero.main.ui.common.iview.IVideoCallback;
import com.teldero.main.ui.common.presenter.VideoPresenter;
import com.teldero.main.ui.home.holder.TelderoHomeBoyGirlItemHolder;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.util.TelderoScreenUtils;
import com.teldero.main.util.TelderoStringUtil;

import java.util.Map;

public class LiveSmallVideoFragment extends TelderoBaseBindingFragment<TelderoLayoutOnlyRefreshloadRecyclerviewBinding>
        implements TelderoHomeBoyGirlItemHolder.Listener, OnlyTextViewHolder.Listener, IVideoCallback,  SwipeRefreshLayout.OnRefreshListener, TelderoRefreshLoadLayout.OnLoadListener, TelderoRefreshLoadLayout.OnLoadFailedListener {

    public static final String KEY_TAB_TYPE = "key_tab_type";

    /**
     * Read from the arguments or the saved state in onCreate; only 0 and 1 trigger requests in
     * onRefresh and onLoad.
     */
    private int tabType; // 0:直播 1:小视频

    private TelderoHomeAdapter adapter;

    private VideoPresenter presenterVideo;

    /**
     * Stays null until the first category list arrives, so onLoad skips the live request until
     * then.
     */
    private TelderoHomeVideoSortBean.Sort liveVideoCateSelected;

    /**
     * The page the next load-more will request; reset to 1 on refresh or category change, and
     * incremented after each full page.
     */
    private int pageNo = 1;

    public static LiveSmallVideoFragment newInstance(int tabType) {

        Bundle args = new Bundle();
        args.putInt(KEY_TAB_TYPE, tabType);
        LiveSmallVideoFragment fragment = new LiveSmallVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // A saved state takes priority over the arguments, and onSaveInstanceState writes the same
        // key back, so the tab survives recreation.
        Bundle params = savedInstanceState == null ? getArguments() : savedInstanceState;
        tabType = params.getInt(KEY_TAB_TYPE, 0);

        // The presenter is created before the base onCreate runs, so it exists before the base
        // class's own onCreate work runs.
        presenterVideo = new VideoPresenter(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new TelderoHomeAdapter(getActivity(), this);
        adapter.setOnLoadFailedListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Items with view type 19, and the loading and empty rows, span both columns; every other
        // item takes one of the two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                switch (adapter.getItemViewType(position)) {
                    case 19:
                        return 2;
                    default:
                        if (adapter.getItemViewType(position) == adapter.getLoadViewType()
                                || adapter.getItemViewType(position) == adapter.getEmptyViewType())
                            return 2;
                        else
                            return 1;
                }
            }
        });

        binding.rcv.setItemAnimator(null);
        binding.rcv.addItemDecoration(new InnerDecoration());
        binding.rcv.setLayoutManager(layoutManager);
        binding.rcv.setAdapter(adapter);

        binding.rll.setOnRefreshListener(this);
        // Load-more is tied to the RecyclerView, so onLoad fires from scrolling, and onRetryLoad
        // fires from the adapter's failed row.
        binding.rll.setOnLoadListener(binding.rcv, this);
        //开始进行第一次加载
        binding.rll.setRefreshing(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_TAB_TYPE, tabType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teldero_layout_only_refreshload_recyclerview;
    }

    private void getLiveVideos(String cateId) {

        // Only the category id and the page fields vary; the page is the current pageNo and the
        // page size is fixed at "10".
        presenterVideo.getLiveVideos("", "1", cateId, "", "", "", "", "", "", "", "", "", pageNo + "", "10");
    }

    @Override
    public void onGetSmallVideoSuccess(Map<String, String> params, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList) {

        // The page number is read back from the request params, so the result applies to the page
        // that was actually asked for.
        boolean isFirstPage = TelderoStringUtil.intValue(params.get("page")) == 1 ? true : false;
        if (isFirstPage) {
            // The first page replaces the whole adapter content, while later pages append. For
            // example, 10 items on page 1 raise pageNo to 2 and keep loading enabled, while 4
            // items mark the end of the data instead.
            adapter.clear();
        }

        adapter.addChild(infoList.getList());
        boolean hasMore = infoList.size() < 10;
        if (hasMore) {
            binding.rll.setStatusNoMoreData(!isFirstPage);
            // Zero items also shows the empty row in place of the list.
            if (infoList.size() <= 0)
                adapter.showEmpty(new TelderoBaseRvExpandableAdapter.Empty(0, 3));
        } else {
            pageNo++;

            binding.rll.setStatusLoading(true);
        }

        binding.rll.onComplete(isFirstPage);
    }

    @Override
    public void onGetSmallVideoFailed(Map<String, String> params, int errCode, String errMsg) {

        // Failure leaves pageNo unchanged, so a retry asks for the same page again.
        boolean isFirstPage = TelderoStringUtil.intValue(params.get("page")) == 1 ? true : false;
        binding.rll.setStatusFailed(true);
        binding.rll.onComplete(isFirstPage);
    }

    @Override
    public void onGetLiveVideoCategory(TelderoHomeVideoSortBean.Sort.InfoList infoList) {

        // An empty category list leaves the previous state unchanged and only ends the refresh.
        // Otherwise the first category is selected and paging restarts at 1.
        if (infoList.size() > 0) {
            pageNo = 1;
            liveVideoCateSelected = infoList.getList().get(0);
            liveVideoCateSelected.setSelected(true);
            // The category row is added as header 0 only once; later refreshes replace that header
            // in place.
            if (adapter.getHeaderCount() <= 0)
                adapter.addHeader(infoList);
            else
                adapter.updateHeader(0, infoList);
            getLiveVideos(liveVideoCateSelected.getId());
        } else {
            binding.rll.onComplete(true);
        }
    }

    @Override
    public void onGetLiveVideoCategory(int errCode, String errMsg) {

        TelderoToast.showText(errMsg);
        binding.rll.onComplete(true);
    }

    @Override
    public void onGetLiveVideoSuccess(Map<String, String> params, TelderoBaseInfoList<TelderoHomePageVideoBean.Video> infoList) {

        String cateId = params.get("cate");
        // A response for a category other than the selected one is stale, from a request made
        // before the user switched categories, and is ignored.
        if (!liveVideoCateSelected.getId().equals(cateId))
            return;

        boolean isFirstPage = TelderoStringUtil.intValue(params.get("page")) == 1 ? true : false;
        if (isFirstPage) {
            // Only children and footer are cleared, not everything, so the category header
            // survives a first-page reload.
            adapter.clearChild();
            adapter.clearFooter();
        }
        adapter.addChild(infoList.getList());
        boolean hasMore = infoList.size() < 10;
        if (hasMore) {
            binding.rll.setStatusNoMoreData(!isFirstPage);
            if (infoList.size() <= 0)
                adapter.showEmpty(new TelderoBaseRvExpandableAdapter.Empty(0, 3));
        } else {
            pageNo++;
            binding.rll.setStatusLoading(true);
        }
        binding.rll.onComplete(isFirstPage);
    }

    @Override
    public void onGetLiveVideoFailed(Map<String, String> params, int errCode, String errMsg) {

        String cateId = params.get("cate");
        // Stale failures for a previous category are ignored for the same reason as in the success
        // path.
        if (!liveVideoCateSelected.getId().equals(cateId))
            return;

        boolean isFirstPage = TelderoStringUtil.intValue(params.get("page")) == 1 ? true : false;
        binding.rll.setStatusFailed(true);
        binding.rll.onComplete(isFirstPage);
    }

    @Override
    public void onRefresh() {

        switch (tabType) {
            case 0:
                // The live tab does not reset pageNo here; onGetLiveVideoCategory resets it once
                // the categories arrive.
                presenterVideo.getLiveVideoCategory();
                break;
            case 1:
                pageNo = 1;
                presenterVideo.getSmallVideos(pageNo, 10, "all");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {

        switch (tabType) {
            case 0:
                // Before any category list has loaded there is nothing to page through, so the
                // live load is skipped.
                if (liveVideoCateSelected != null)
                    getLiveVideos(liveVideoCateSelected.getId());
                break;
            case 1:
                presenterVideo.getSmallVideos(pageNo, 10, "all");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetryLoad() {

        onLoad();
    }

    @Override
    public void onOnlyTextViewClickText(Object data) {

        // Header 0 is assumed to hold the category list added in onGetLiveVideoCategory.
        TelderoHomeVideoSortBean.Sort.InfoList infoList = (TelderoHomeVideoSortBean.Sort.InfoList) adapter.getHeader(0);
        if (data instanceof TelderoHomeVideoSortBean.Sort) {
            // The selection is replaced before the request is sent, so replies still arriving for
            // the old category fail the id check in the callbacks.
            liveVideoCateSelected = (TelderoHomeVideoSortBean.Sort) data;
            if (!infoList.isEmpty()) {
                for (TelderoHomeVideoSortBean.Sort bean : infoList.getList()) {
                    // Exactly the categories whose id equals the tapped one are marked selected,
                    // and all others are cleared.
                    bean.setSelected(liveVideoCateSelected.getId().equals(bean.getId()));
                }
                adapter.notifyHeaderChanged(0);
            }
            pageNo = 1;
            getLiveVideos(liveVideoCateSelected.getId());
        }
    }

    @Override
    public void onClickSmallVideo(TelderoHomePageVideoBean.Video smallVideo) {

        // The page passed on is pageNo, plus 1 when the child count is not a multiple of 10. For
        // example, two full pages leave pageNo at 3 with 20 children, so 3 is passed. A third page
        // of 5 leaves pageNo at 3 with 25 children, so 4 is passed.
        TelderoFilmActivity.startFilmActivity(getActivity(), pageNo + (adapter.getChildCount() % 10 != 0 ? 1 : 0), smallVideo.getId(), adapter.getChilds(), TelderoParams.getFilmListParams("", "", "", "", "1", "", "", "", "", pageNo + "", "10"));
    }

    /**
     * Adds spacing only to grid items of view type 9, using 15dp side margins and a 9dp top
     * margin.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int space1;

        public InnerDecoration() {

            TelderoMyApplication application = TelderoMyApplication.getApplication();
            this.space = (int) TelderoScreenUtils.dp2px(application, 15);
            this.space1 = (int) TelderoScreenUtils.dp2px(application, 9);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // Views being removed or not yet bound have no adapter position and get no offsets.
            if (position == RecyclerView.NO_POSITION)
                return;

            TelderoBaseRvExpandableAdapter adapter = (TelderoBaseRvExpandableAdapter) parent.getAdapter();

            switch (adapter.getItemViewType(position)) {
                case 9:
                    int childPosition = adapter.getChildPosition(position);
                    // Child indexes 0 and 1 form the first grid row, so only they get the top gap.
                    if (childPosition < 2)
                        outRect.top = this.space1;

                    // An even child index means the left column, which gets the full outer margin
                    // on the left and half on the right. An odd index mirrors this. At a density
                    // of 2, 15dp is 30px, giving 30px outside and 15px toward the middle, so the
                    // two halves add to one full gap between the columns.
                    switch (childPosition % 2) {
                        case 0:
                            outRect.left = this.space;
                            outRect.right = (int) (this.space / 2f);
                            break;
                        case 1:
                            outRect.left = (int) (this.space / 2f);
                            outRect.right = this.space;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
