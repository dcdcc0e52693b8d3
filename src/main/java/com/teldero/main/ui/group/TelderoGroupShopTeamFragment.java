/*
 * Lists group teams passed in the "date" argument inside a TelderoAutoPollRecyclerView. initView
 * finds the list. initData builds the adapter and a slowed layout manager, scrolls to the middle
 * item and then starts the list. Tapping a row opens the group shop details screen for that row's
 * team id.
 */
package com.teldero.main.ui.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.group.TelderoGroupTeamListAdapter;
import com.teldero.main.entity.group.TelderoGroupTeamListBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.base.TelderoBaseFragment;
import com.teldero.main.util.recyclerviewutils.TelderoScrollSpeedLinearLayoutManger;
import com.teldero.main.view.TelderoAutoPollRecyclerView;

import java.util.List;

/**
 * @Description: 拼团详情中团公告列表
 */
public class TelderoGroupShopTeamFragment extends TelderoBaseFragment {
    private TelderoAutoPollRecyclerView recyclerViewGroupTeam;
    private TelderoScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger;
    private TelderoGroupTeamListAdapter groupTeamListAdapter;
    /**
     * Set from the arguments in initData. The click listener also uses it to turn a tapped
     * position into a team id.
     */
    private List<TelderoGroupTeamListBean.TeamList> data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_group_shop_team);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        recyclerViewGroupTeam = (TelderoAutoPollRecyclerView) findViewById(R.id.rv_group_team);
        recyclerViewGroupTeam.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initData() {
        // Unchecked cast: the caller must put a serializable List of TeamList under the key
        // "date".
        data = (List<TelderoGroupTeamListBean.TeamList>) getArguments().getSerializable("date");
        groupTeamListAdapter = new TelderoGroupTeamListAdapter(getContext(), data, new GroupClickListener(), R.layout.teldero_item_group_team);
        scrollSpeedLinearLayoutManger = new TelderoScrollSpeedLinearLayoutManger(getContext());
        // Slows the scroll speed of the layout manager that is attached to the list on the next
        // line.
        scrollSpeedLinearLayoutManger.setSpeedSlow();
        recyclerViewGroupTeam.setLayoutManager(scrollSpeedLinearLayoutManger);
        recyclerViewGroupTeam.setAdapter(groupTeamListAdapter);
        // Starts at the middle item, for example position 5 when the adapter reports 10 items.
        recyclerViewGroupTeam.scrollToPosition(groupTeamListAdapter.getItemCount() / 2);
        // Called only after the layout manager and adapter are attached and the start position is
        // set.
        recyclerViewGroupTeam.start();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initRequest() {
    }

    private class GroupClickListener implements TelderoGroupTeamListAdapter.BusinessClickCallback {
        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into data, so it must fall within that
            // list's range.
            TelderoGroupShopDetailsActivity.startOfferedShopDetailsActivity((TelderoBaseActivity) getActivity(), data.get(position).getId());
        }

        @Override
        public void onViewClick(int viewId, View view) {

        }
    }
}
