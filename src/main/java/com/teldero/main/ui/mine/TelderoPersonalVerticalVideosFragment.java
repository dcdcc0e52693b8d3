/*
 * Lists a merch's live videos and, when not opened from the audience side, lets each be deleted
 * after a confirmation. Subclasses change the tab by overriding getKind, getListParams and
 * getDeleteParams; the rest of the flow is shared. initRequest refills the protected videos list
 * and refresh redraws it. A row tap opens the player that matches the room type. A confirmed
 * delete removes the row locally and reports the kind to the callback the host set. Instances must
 * be built through withArguments, because initView reads merchId and fromAudience from the
 * arguments bundle.
 */
package com.teldero.main.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.ui.live.TelderoVisitorsHorizontalActivity;
import com.teldero.main.ui.live.TelderoVisitorsVerticalActivity;
import com.teldero.main.util.TelderoConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Portrait tab of the personal page: the merch's vertical live videos (Member.MemberZhibovideolist).
 * On the own page (not fromAudience) a row can be deleted, which is reported to the
 * OnVideoDeleteCallback with the tab's kind. The horizontal and film tabs extend this one.
 */
public class TelderoPersonalVerticalVideosFragment extends TelderoBaseFragment {

    /**
     * Receives the kind string of the tab one of whose videos was just deleted.
     */
    public interface OnVideoDeleteCallback {
        void onVideoDelete(String type);
    }

    /**
     * Shared with subclasses and handed to the adapter by reference. Subclasses change it in place
     * and then call refresh.
     */
    protected final List<TelderoHomePageVideoBean.Video> videos = new ArrayList<>();
    protected TelderoCommonAdapter<TelderoHomePageVideoBean.Video> adapter;
    protected String merchId;
    private boolean fromAudience;
    private TextView tvEmpty;
    private OnVideoDeleteCallback videoDeleteCallback;

    public static TelderoPersonalVerticalVideosFragment newInstance(String merchId, boolean fromAudience) {
        return withArguments(new TelderoPersonalVerticalVideosFragment(), merchId, fromAudience);
    }

    /**
     * Used by every newInstance of this tab family. Unlike plain fields set after construction,
     * the arguments bundle is kept when the fragment is recreated.
     */
    static <F extends Fragment> F withArguments(F fragment, String merchId, boolean fromAudience) {
        Bundle b = new Bundle();
        b.putString("merchId", merchId);
        b.putBoolean("fromAudience", fromAudience);
        fragment.setArguments(b);
        return fragment;
    }

    public void setVideoDeleteCallback(OnVideoDeleteCallback videoDeleteCallback) {
        this.videoDeleteCallback = videoDeleteCallback;
    }

    /** The kind reported on delete: "portrait", "horizontal" or "small". */
    protected String getKind() {
        return "portrait";
    }

    protected Map<String, String> getListParams() {
        // The second argument is "1" here; the horizontal tab sends "0" to the same request.
        return TelderoParams.getMemberZhiboVideoListParams(merchId, "1");
    }

    protected Map<String, String> getDeleteParams(TelderoHomePageVideoBean.Video video) {
        // Deletes by the video's zhiboid rather than its id, with "1" as the second argument.
        return TelderoParams.getMerchDeleteMerchRoomData(video.getZhiboid(), "1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_mine_list_fragment);
    }

    @Override
    public void initView() {
        // getArguments() is null unless the fragment was built by withArguments, so a fragment
        // created another way fails here.
        merchId = getArguments().getString("merchId");
        fromAudience = getArguments().getBoolean("fromAudience");
        tvEmpty = findViewById(R.id.tv_mine_list_empty);
        RecyclerView rv = findViewById(R.id.rv_mine_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TelderoCommonAdapter<TelderoHomePageVideoBean.Video>(mContext, R.layout.teldero_mine_list_item, videos) {
            @Override
            protected void convert(TelderoViewHolder holder, final TelderoHomePageVideoBean.Video item, int position) {
                ((TextView) holder.getView(R.id.tv_item_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_item_desc)).setText(getString(R.string.mine_video_count, item.getViewcount()));
                TextView action = holder.getView(R.id.tv_item_action);
                action.setText(R.string.mine_delete);
                // With fromAudience set the delete action is hidden, so only the page's owner can
                // delete.
                action.setVisibility(fromAudience ? View.GONE : View.VISIBLE);
                action.setOnClickListener(v -> showDeleteDialog(item));
                // Listeners are set on every bind and replace those left from the recycled view's
                // earlier item.
                holder.getConvertView().setOnClickListener(v -> openVideo(item));
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        postRequest(getListParams(), TelderoHomePageVideoBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoHomePageVideoBean bean = (TelderoHomePageVideoBean) entity;
                // Success here means a transport success and code 0 on the data block. Otherwise
                // the toast prefers the data block's message.
                if (!entity.isSuccesses() || bean.getData() == null || bean.getData().getCode() != 0) {
                    showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                    return;
                }
                videos.clear();
                // A null info block or list leaves videos empty, which makes the empty text
                // visible.
                if (bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {
                    videos.addAll(bean.getData().getInfo().getList());
                }
                refresh();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    protected void refresh() {
        // tvEmpty is only set in initView, so before the views exist refresh does nothing. The
        // adapter built later reads the same list and shows its current contents.
        if (tvEmpty != null) {
            tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private void openVideo(TelderoHomePageVideoBean.Video video) {
        // Room type "0" opens the horizontal visitor screen and "1" the vertical one. Any other
        // value, null included, opens nothing.
        if ("0".equals(video.getRoom_type())) {
            TelderoVisitorsHorizontalActivity.startVisitorsHorizontalActivity(mContext, video.getZhiboid(), video);
        } else if ("1".equals(video.getRoom_type())) {
            // The vertical screen is given false and an empty string as its third and fourth
            // arguments.
            TelderoVisitorsVerticalActivity.startVisitorsVerticalActivity(mContext, video.getZhiboid(), false, "", video);
        }
    }

    private void showDeleteDialog(final TelderoHomePageVideoBean.Video video) {
        // Only the positive button carries an action; the negative button passes null.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, getString(R.string.mine_delete_video), "", "确定", "取消",
                (dialog, which) -> deleteVideo(video), null);
    }

    private void deleteVideo(final TelderoHomePageVideoBean.Video video) {
        postRequest(getDeleteParams(video), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                if (!entity.isSuccesses() || bean.getData() == null || bean.getData().getCode() != 0) {
                    showToast(bean.getData() != null ? bean.getData().getMsg() : entity.getMsg());
                    return;
                }
                // Removes the very object that was bound to the row; the list is not reloaded from
                // the server.
                videos.remove(video);
                refresh();
                // The callback is optional; with none set, the delete still updates the list.
                if (videoDeleteCallback != null) {
                    videoDeleteCallback.onVideoDelete(getKind());
                }
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }
}
